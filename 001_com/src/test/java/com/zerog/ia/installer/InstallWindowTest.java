/*
 * Runs the installer start on a background thread with a custom-code panel's class name as the
 * last argument. The test thread polls until that panel's text field is on screen, then types and
 * presses Next on the event thread and joins the install. Other tests call ComponentFactory and
 * LocaleChooserDialog directly. The look follows the static state that CommandLine.parse sets, so
 * each test's "-i awt" is undone after it. The locale test needs an extra resource folder on the
 * class path, so it starts a second JVM.
 */
package com.zerog.ia.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.GUIAccess;
import com.zerog.ia.installer.util.InstallFrameConfigurator;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.ComponentUI;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.AwtCommandButton;
import unnamed.AwtInstallFrame;
import unnamed.CommandLine;
import unnamed.ComponentFactory;
import unnamed.GUIAccessService;
import unnamed.InstallFrame;
import unnamed.LocaleChooserDialog;
import unnamed.SwingCommandButton;
import unnamed.SwingInstallFrame;
import unnamed.VariableManager;

// the install window from the installer start (Swing, and AWT with -i awt), the factory's look, the locale chooser
class InstallWindowTest {
    @TempDir
    Path dir;

    /**
     * Written by the install thread and read after join; -1 remains if run never returned.
     */
    private int exitCode = -1;

    // a custom-code panel that asks for a name
    public static class NamePanel extends CustomCodePanel {
        /**
         * Volatile because setupUI fills it on the installer's side while the test thread polls
         * it; it stays null until the panel is built.
         */
        static volatile JTextField field;

        /**
         * Builds the field the test waits for and types into, placed at the panel's top.
         */
        public boolean setupUI(CustomCodePanelProxy proxy) {
            field = new JTextField();
            add(field, BorderLayout.NORTH);
            return true;
        }

        /**
         * On Next, copies the typed text into the installer variable NAME, which the test reads
         * back as "Ada".
         */
        public boolean okToContinue() {
            customCodePanelProxy.setVariable("NAME", field.getText());
            return true;
        }

        /**
         * Becomes the Swing frame's message label text, as the first test checks.
         */
        public String getTitle() {
            return "Your Name";
        }
    }

    @AfterEach
    void defaultLook() {
        // Parsing no arguments restores the default Swing look, so an AWT test does not change the
        // next one.
        CommandLine.parse(new String[0]);
    }

    // runs the panel from the installer start, types a name, presses Next; the window it was shown in
    private Window namePanel(String... look) throws Exception {
        // Cleared so the wait below cannot pick up a field left over from an earlier run.
        NamePanel.field = null;
        String[] args = new String[look.length + 1];
        System.arraycopy(look, 0, args, 0, look.length);
        // For ("-i", "awt") the arguments become "-i", "awt", then the panel's class name.
        args[look.length] = NamePanel.class.getName();
        Thread install = new Thread(() -> exitCode = new Main().run(args));
        install.start();
        // Checks every 50 ms with no time limit until the field exists and is showing.
        while (NamePanel.field == null || !NamePanel.field.isShowing()) {
            Thread.sleep(50);
        }
        Window window = SwingUtilities.getWindowAncestor(NamePanel.field);
        // The window holding the field must be the same frame the GUI access service hands out.
        assertSame(window, ((GUIAccess) GUIAccessService.getInstance()).getFrame());
        // Typing and clicking run on the event dispatch thread, and invokeAndWait returns only
        // after both are done.
        SwingUtilities.invokeAndWait(() -> {
            NamePanel.field.setText("Ada");
            AAMgr.getInstance().clickNext();
        });
        // Waits up to 10 seconds; afterwards the run must have exited with 0, stored the name and
        // disposed of its window.
        install.join(10000);
        assertEquals(0, exitCode);
        assertEquals("Ada", VariableManager.getInstance().getVariable("NAME"));
        assertFalse(window.isDisplayable());
        return window;
    }

    @Test
    void mainShowsACustomPanelInTheSwingInstallFrame() throws Exception {
        Window window = namePanel();
        assertTrue(window instanceof SwingInstallFrame);
        assertEquals("Your Name", ((SwingInstallFrame) window).messageLabel.getText());
    }

    @Test
    void mainShowsTheAwtInstallFrameForDashIAwt() throws Exception {
        assertTrue(namePanel("-i", "awt") instanceof AwtInstallFrame);
    }

    @Test
    void factoryMakesTheLookAskedForAndFallsBackToAwt() {
        // Without "-i" the factory makes Swing buttons.
        assertTrue(ComponentFactory.createCommand("OK") instanceof SwingCommandButton);
        CommandLine.parse(new String[] {"-i", "awt"});
        assertTrue(ComponentFactory.createCommand("OK") instanceof AwtCommandButton);
        CommandLine.parse(new String[0]);
        // Swing buttons can't be made: the AWT parts
        Object buttonUI = UIManager.get("ButtonUI");
        // UIManager now names a button UI whose installUI throws, so no Swing button can be built
        // until the old value is put back in finally.
        UIManager.put("ButtonUI", BrokenButtonUI.class.getName());
        try {
            // When a Swing button can't be made, both the command button and the install frame
            // come out as the AWT kinds.
            assertTrue(ComponentFactory.createCommand("OK") instanceof AwtCommandButton);
            InstallFrame frame = ComponentFactory.createInstallFrame("Maple", new InstallFrameConfigurator());
            assertTrue(frame instanceof AwtInstallFrame);
            frame.dispose();
        } finally {
            UIManager.put("ButtonUI", buttonUI);
        }
    }

    /**
     * Swing finds a UI by class name and calls its static createUI; installUI then throws, so
     * building any JButton fails.
     */
    public static class BrokenButtonUI extends ButtonUI {
        public static ComponentUI createUI(JComponent c) {
            return new BrokenButtonUI();
        }

        public void installUI(JComponent c) {
            throw new UnsupportedOperationException("no Swing buttons");
        }
    }

    @Test
    void mapAlignmentGivesTheLooksConstants() {
        // Under Swing, 2 maps to SwingConstants.RIGHT and 9 to LEFT; after "-i awt" the same kind
        // of codes map to java.awt.Label's constants.
        assertEquals(SwingConstants.RIGHT, ComponentFactory.mapAlignment(2));
        assertEquals(SwingConstants.LEFT, ComponentFactory.mapAlignment(9));
        CommandLine.parse(new String[] {"-i", "awt"});
        assertEquals(Label.CENTER, ComponentFactory.mapAlignment(0));
        assertEquals(Label.RIGHT, ComponentFactory.mapAlignment(2));
    }

    @Test
    void localeChooserKeepsTheLocalesWithABundleAndConfirmsASingleOne() {
        // Given German and English, the chooser is confirmed at once with English selected, with
        // no click.
        LocaleChooserDialog chooser = new LocaleChooserDialog(null, new Locale[] {Locale.GERMAN, Locale.ENGLISH}, null);
        assertTrue(chooser.isConfirmed());
        assertEquals(Locale.ENGLISH, chooser.getSelectedLocale());
        chooser.dispose();
    }

    @Test
    void mainAsksForTheLocaleWhenTwoBundlesAreOnTheClassPath() throws Exception {
        // Puts a French resource file under i18nresources in a folder that only the child JVM gets
        // on its class path.
        Files.createDirectories(dir.resolve("i18nresources"));
        Files.write(dir.resolve("i18nresources/custom_fr"), "InstallFrame.next=Suivant\n".getBytes());
        // Starts a second JVM with this test's class path plus that folder, running PickLocale
        // with "fr"; its error output is merged into standard output.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path") + File.pathSeparator + dir, PickLocale.class.getName(), "fr")
                .redirectErrorStream(true).start();
        // The child must end within 60 seconds, exit with 0 and print the line
        // INSTALLER_LOCALE=fr.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        String output = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.exitValue(), output);
        assertTrue(output.contains("INSTALLER_LOCALE=fr\n"), output);
    }

    // runs the installer start in this JVM, picks the locale named in the chooser and presses OK
    public static class PickLocale {
        public static void main(String[] args) throws Exception {
            // The installer start runs on its own thread, and its exit code ends the whole JVM,
            // which becomes the process exit value checked by the parent test.
            new Thread(() -> System.exit(new Main().run(new String[0]))).start();
            Locale locale = new Locale(args[0]);
            while (true) {
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++) {
                    // Only a chooser that is already showing is handled; other windows are
                    // skipped.
                    if (windows[i] instanceof LocaleChooserDialog && windows[i].isShowing()) {
                        Choice list = (Choice) find((Container) windows[i], Choice.class);
                        if (list == null) {
                            // shown before its list is in place: look again
                            continue;
                        }
                        Button ok = LocaleChooserDialog.getOkButton((LocaleChooserDialog) windows[i]);
                        EventQueue.invokeAndWait(() -> {
                            // The entry is chosen by the locale's name in its own language, so
                            // "fr" selects "français".
                            list.select(locale.getDisplayName(locale));
                            // Sends ACTION_PERFORMED straight to the OK button on the event
                            // thread, as a click would.
                            ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ok.getLabel()));
                        });
                        // Ending main does not end the JVM; the installer thread's System.exit
                        // does.
                        return;
                    }
                }
                Thread.sleep(50);
            }
        }

        /**
         * Searches depth first, testing each child before its descendants, and returns the first
         * component of the given kind or null.
         */
        private static Component find(Container container, Class kind) {
            Component[] children = container.getComponents();
            for (int i = 0; i < children.length; i++) {
                Component found = kind.isInstance(children[i]) ? children[i]
                        : children[i] instanceof Container ? find((Container) children[i], kind) : null;
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
    }
}
