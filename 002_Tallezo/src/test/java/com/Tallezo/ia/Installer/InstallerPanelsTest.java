/*
 * runs installer panels through Main.run on a background thread while the test thread finds Swing
 * components in the install frame, clicks them on the event thread and checks the variables left
 * behind. Helpers poll the frame for a showing component, press Next through AAMgr, and catch the
 * ZGStandardDialog that a refused Next opens. exitCode is written by the installer thread and read
 * only after a timed join, and finish fails the test if the thread is still alive after ten
 * seconds.
 */
package com.Tallezo.ia.Installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.LabelDecoration;
import unnamed.VariableManager;

// 002_Tallezo's panels, each shown in the install window by the installer start
class InstallerPanelsTest {
    @TempDir
    Path dir;

    /**
     * stays -1 if Main.run throws instead of returning
     */
    private int exitCode = -1;

    private Thread start(String... args) {
        // Main.run blocks while a panel waits for the user, so it runs off the test thread; its
        // return value becomes exitCode
        Thread install = new Thread(() -> exitCode = new Main().run(args));
        install.start();
        return install;
    }

    private int finish(Thread install) throws Exception {
        // the isAlive check turns a panel still waiting after ten seconds into a failure rather
        // than a hang
        install.join(10000);
        assertFalse(install.isAlive());
        return exitCode;
    }

    private static Object variable(String name) {
        return VariableManager.getInstance().getVariable(name);
    }

    // the first component of that kind (and button text) inside the container
    private static Component find(Container container, Class kind, String text) {
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            // the AbstractButton cast happens only when text is given, so text must be null for
            // other kinds such as JTextField or Label
            if (kind.isInstance(children[i])
                    && (text == null || text.equals(((AbstractButton) children[i]).getText()))) {
                return children[i];
            }
            // depth first: a match inside an earlier child wins over any later sibling
            if (children[i] instanceof Container) {
                Component found = find((Container) children[i], kind, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Component shown(Class kind, String text) throws Exception {
        // up to 200 polls 50 ms apart, about ten seconds, since panels appear from the installer
        // thread; a found but hidden component, as on a panel left behind, does not count
        for (int i = 0; i < 200; i++) {
            Component found = find(AAMgr.getInstance().getFrame(), kind, text);
            if (found != null && found.isShowing()) {
                return found;
            }
            Thread.sleep(50);
        }
        // fail throws, so this return never yields a value
        return fail("not shown: " + kind.getName() + " " + text);
    }

    private static AbstractButton button(String text) throws Exception {
        return (AbstractButton) shown(AbstractButton.class, text);
    }

    private static void click(String text) throws Exception {
        AbstractButton button = button(text);
        // invokeAndWait returns only after the click's listeners have run on the event thread
        SwingUtilities.invokeAndWait(() -> button.doClick());
    }

    // presses Next on a mistake: the panel's dialog opens, the test reads and closes it, the panel stays
    private static void refusedNext(Class panel, String title, String header) throws Exception {
        // invokeLater lets the test thread go on to look for the dialog even if clickNext does not
        // return while the dialog is open
        SwingUtilities.invokeLater(() -> AAMgr.getInstance().clickNext());
        ZGStandardDialog dialog = null;
        // scans all windows up to 200 times, 50 ms apart, for a showing ZGStandardDialog
        for (int i = 0; i < 200 && dialog == null; i++) {
            Window[] windows = Window.getWindows();
            for (int j = 0; j < windows.length; j++) {
                if (windows[j] instanceof ZGStandardDialog && windows[j].isShowing()) {
                    dialog = (ZGStandardDialog) windows[j];
                }
            }
            Thread.sleep(50);
        }
        assertNotNull(dialog, "no dialog");
        assertEquals(title, dialog.getTitle());
        // the first Label found in the dialog is read as its header
        assertEquals(header, ((Label) find(dialog, Label.class, null)).getText());
        SwingUtilities.invokeAndWait(dialog::dispose);
        // this empty task runs only after the event queue has handled what came before it, so the
        // check below sees the state after the dialog closed
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(shown(panel, null).isShowing());
    }

    @Test
    void binChooserPanelWantsAPlatformThenRecordsTheChosenOnes() throws Exception {
        // an existing bin.HP_RISC_UNIX folder is reported as HP UX in ALREADY_INSTALLED
        Files.createDirectories(dir.resolve("bin.HP_RISC_UNIX"));
        // ChooseShortcutsFolder follows so that Previous can be pressed from it
        Thread install = start("USER_INSTALL_DIR=" + dir, "PRODUCT_NAME=Maple 9", "WIN_PROGRAMS_MENU=" + dir,
                BinChooserPanel.class.getName(), ChooseShortcutsFolder.class.getName());
        // Next with nothing ticked is refused; the dialog is titled Maple 11 here
        refusedNext(BinChooserPanel.class, "Maple 11", "No platform selected.");
        click("IBM AIX");
        click("Linux");
        SwingUtilities.invokeAndWait(() -> AAMgr.getInstance().clickNext());
        // Previous and Next again show each panel as the user left it
        JTextField name = (JTextField) shown(JTextField.class, null);
        SwingUtilities.invokeAndWait(() -> name.setText("Maple Tools"));
        click("Previous");
        // Linux still ticked shows the chooser kept its state after being left with Next
        assertTrue(button("Linux").isSelected());
        SwingUtilities.invokeAndWait(() -> AAMgr.getInstance().clickNext());
        assertEquals("Maple Tools", ((JTextField) shown(JTextField.class, null)).getText());
        SwingUtilities.invokeAndWait(() -> AAMgr.getInstance().clickNext());
        // this Next leaves the last panel and the installer returns 0
        assertEquals(0, finish(install));
        assertEquals("IBM AIX,Linux,", variable("CHOSEN_INSTALL_BUNDLE_LIST"));
        assertEquals(",HP UX", variable("ALREADY_INSTALLED"));
    }

    @Test
    void binChooserPanelMTMTicksTheInstalledPlatforms() throws Exception {
        // a bin.X86_64_LINUX folder under toolbox/symbolic marks X86_64 as installed
        Files.createDirectories(dir.resolve("toolbox/symbolic/bin.X86_64_LINUX"));
        Thread install = start("USER_INSTALL_DIR=" + dir, BinChooserPanelMTM.class.getName());
        AbstractButton installed = button("X86_64");
        // the installed platform is ticked and cannot be unticked; it goes into the chosen list
        // while ALREADY_INSTALLED stays empty
        assertTrue(installed.isSelected());
        assertFalse(installed.isEnabled());
        click("SUN Solaris");
        SwingUtilities.invokeAndWait(() -> AAMgr.getInstance().clickNext());
        assertEquals(0, finish(install));
        assertEquals("X86_64,SUN Solaris,", variable("CHOSEN_INSTALL_BUNDLE_LIST"));
        assertEquals("", variable("ALREADY_INSTALLED"));
    }

    @Test
    void chooseShortcutsFolderWantsANameThenSetsTheFolder() throws Exception {
        Thread install = start("PRODUCT_NAME=Maple 9", "WIN_PROGRAMS_MENU=" + dir,
                ChooseShortcutsFolder.class.getName());
        JTextField name = (JTextField) shown(JTextField.class, null);
        // the field starts from PRODUCT_NAME
        assertEquals("Maple 9", name.getText());
        SwingUtilities.invokeAndWait(() -> name.setText(""));
        // an empty name is refused with a dialog titled by the product name
        refusedNext(ChooseShortcutsFolder.class, "Maple 9", "Invalid Shortcut Path.");
        SwingUtilities.invokeAndWait(() -> name.setText("Maple Tools"));
        // with Current User the folder becomes WIN_PROGRAMS_MENU joined with the typed name
        click("Current User");
        SwingUtilities.invokeAndWait(() -> AAMgr.getInstance().clickNext());
        assertEquals(0, finish(install));
        assertEquals(dir + File.separator + "Maple Tools", variable("USER_SHORTCUTS"));
        assertEquals("FALSE", variable("CREATE_DESKTOP_SHORTCUT"));
    }

    @Test
    void matlabChoicePanelOffersR2011b() throws Exception {
        Thread install = start("MATLABR2011b_EXISTS=true", MatlabChoicePanel.class.getName());
        click("MATLAB R2011b");
        SwingUtilities.invokeAndWait(() -> AAMgr.getInstance().clickNext());
        assertEquals(0, finish(install));
        // the magic folder holds the $MATLABR2011b_ROOT$ reference, not a resolved path
        assertEquals("$MATLABR2011b_ROOT$", variable("USER_MAGIC_FOLDER_4"));
        assertEquals("true", variable("MATLAB_CHOSEN"));
    }

    @Test
    void matlabPanelsStaySkippedWithoutMatlab() throws Exception {
        // empty EXISTS variables mean no MATLAB is found; empty CHOSEN variables let the checks at
        // the end show neither was set on the way
        Thread install = start("MATLABR2008b_EXISTS=", "MATLABR2011b_EXISTS=", "MATLAB_CHOSEN=", "LINK_CHOSEN=",
                "PRODUCT_NAME=Maple 9", "WIN_PROGRAMS_MENU=" + dir, ProfileSettingPanel.class.getName(),
                MatlabChoicePanel.class.getName(), MatlabLinkPanel.class.getName(), ChooseShortcutsFolder.class.getName());
        // waiting for the button makes sure the profile panel is on screen before Next
        button("Multi-user Profile");
        SwingUtilities.invokeAndWait(() -> AAMgr.getInstance().clickNext());
        // the text field belongs to the shortcuts folder, so Next passed over both MATLAB panels
        shown(JTextField.class, null);
        // Previous lands on the profile panel, skipping the MATLAB panels going back too
        click("Previous");
        button("Multi-user Profile");
        SwingUtilities.invokeAndWait(() -> AAMgr.getInstance().clickNext());
        // back at the shortcuts folder, past the MATLAB panels again
        shown(JTextField.class, null);
        SwingUtilities.invokeAndWait(() -> AAMgr.getInstance().clickNext());
        assertEquals(0, finish(install));
        assertEquals("", variable("MATLAB_CHOSEN"));
        assertEquals("", variable("LINK_CHOSEN"));
    }

    @Test
    void matlabLinkPanelTakesAnotherInstallation() throws Exception {
        Thread install = start("MATLABR2008b_EXISTS=true", MatlabLinkPanel.class.getName());
        // another installation sets LINK_OTHER and LINK_CHOSEN to true and REINIT_PANEL to false
        click("Configure another MATLAB installation");
        SwingUtilities.invokeAndWait(() -> AAMgr.getInstance().clickNext());
        assertEquals(0, finish(install));
        assertEquals("true", variable("LINK_OTHER"));
        assertEquals("true", variable("LINK_CHOSEN"));
        assertEquals("false", variable("REINIT_PANEL"));
    }

    @Test
    void profileSettingPanelSetsMultiUser() throws Exception {
        Thread install = start(ProfileSettingPanel.class.getName());
        click("Multi-user Profile");
        // the step list keeps its width beside the wide panel
        assertEquals(170, shown(LabelDecoration.class, null).getWidth());
        SwingUtilities.invokeAndWait(() -> AAMgr.getInstance().clickNext());
        assertEquals(0, finish(install));
        // Multi-user Profile is recorded as the string 1
        assertEquals("1", variable("MULTI_USERS"));
    }

    @Test
    void serialNumbersPanelRefusesAnInvalidSerial() throws Exception {
        Thread install = start(SerialNumbersPanel.class.getName());
        JTextField serial = (JTextField) shown(JTextField.class, null);
        // a nine-digit serial is entered to be refused
        SwingUtilities.invokeAndWait(() -> serial.setText("123456789"));
        refusedNext(SerialNumbersPanel.class, "Maple 11", "Invalid serial number.");
        // Cancel ends the installer with 1 and leaves SERIAL_NUMBER unset
        click("Cancel");
        assertEquals(1, finish(install));
        assertNull(variable("SERIAL_NUMBER"));
    }
}
