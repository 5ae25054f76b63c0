package com.tallezo.activation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import activationservice.ActivationService;
import com.sun.net.httpserver.HttpServer;
import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Main;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import unnamed.VariableManager;

// Activation's jobs against the activation service stand-in, which refuses every request: the refusal is the result.
class ActivationJobsTest {
    static HttpServer service;
    static String oldHost, oldPort;

    @TempDir
    Path dir;

    @BeforeAll
    static void startService() throws Exception {
        service = ActivationService.start(0);
        oldHost = System.getProperty("http.proxyHost");
        oldPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(service.getAddress().getPort()));
    }

    @AfterAll
    static void stopService() {
        service.stop(0);
        restore("http.proxyHost", oldHost);
        restore("http.proxyPort", oldPort);
    }

    static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    // what the code expects: <maple>/<bin>/lmutil and maplesys.ini (single user), <maple>/license/
    private Path maple() throws Exception {
        Path bin = dir.resolve("maple").resolve(DetermineBinDirectory.getBinPath(System.getProperty("os.name")));
        Files.createDirectories(bin);
        Files.createDirectories(dir.resolve("maple/license"));
        Files.copy(Paths.get("../stubs/lmutil"), bin.resolve("lmutil"));
        bin.resolve("lmutil").toFile().setExecutable(true);
        Files.write(bin.resolve("maplesys.ini"), "Network=0\n".getBytes());
        return dir.resolve("maple");
    }

    private static String readUntil(InputStream in, StringBuffer out, String text) throws Exception {
        while (out.indexOf(text) == -1) {
            int c = in.read();
            if (c == -1) {
                break;
            }
            out.append((char) c);
        }
        return out.toString();
    }

    @Test
    void consoleActivationRejectsAnEmptyCodeThenShowsTheRefusal() throws Exception {
        Path maple = maple();
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + service.getAddress().getPort(),
                "-cp", System.getProperty("java.class.path"), Activate.class.getName(), "-c", maple.toString());
        pb.redirectErrorStream(true);
        Process p = pb.start();
        InputStream in = p.getInputStream();
        OutputStream answers = p.getOutputStream();
        StringBuffer out = new StringBuffer();
        // one line at a time, as typed: the code reads each answer with a new reader
        readUntil(in, out, "(yes/no/quit):");
        answers.write("no\n".getBytes());
        answers.flush();
        readUntil(in, out, "Purchase code:");
        answers.write("\n".getBytes());
        answers.flush();
        readUntil(in, out, "This field is required.");
        readUntil(in, out, "Purchase code:");
        answers.write("ABCD-1234-EFGH-5678\n".getBytes());
        answers.flush();
        String text = readUntil(in, out, "\u0000");
        assertEquals(1, p.waitFor(), text);
        assertTrue(text.contains("refused the request (ProductActivationForSpecificProductCode)"), text);
        assertEquals(0, maple.resolve("license").toFile().list().length);
    }

    private static Component find(Container c, Class type, String text) {
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (type.isInstance(children[i]) && (text == null || (children[i] instanceof JButton
                    && text.equals(((JButton) children[i]).getText())))) {
                return children[i];
            }
            if (children[i] instanceof Container) {
                Component found = find((Container) children[i], type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // a window of that type showing that holds a component of that kind
    private static Window showing(Class type, Class holds) throws Exception {
        for (int tries = 0; tries < 300; tries++) {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++) {
                if (type.isInstance(windows[i]) && windows[i].isShowing() && find(windows[i], holds, null) != null) {
                    return windows[i];
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getName() + " showing");
    }

    @Test
    void windowActivationShowsTheRefusal() throws Exception {
        Path maple = maple();
        Activate.main(new String[] {"-g", maple.toString()});
        final JFrame frame = (JFrame) showing(JFrame.class, WMIActivationGUI.class);
        final WMIActivationGUI app = (WMIActivationGUI) find(frame.getContentPane(), WMIActivationGUI.class, null);
        SwingUtilities.invokeLater(() -> {
            app.panelAct1.purchaseKeyTextField.setText("ABCD1234EFGH5678");
            ((JButton) find(app, JButton.class, System.getProperty("activation.panelButton.Next"))).doClick();
        });
        JDialog refusal = (JDialog) showing(JDialog.class, JOptionPane.class);
        JOptionPane pane = (JOptionPane) find(refusal.getContentPane(), JOptionPane.class, null);
        String message = String.valueOf(pane.getMessage());
        SwingUtilities.invokeAndWait(() -> ((JButton) find(refusal, JButton.class, "OK")).doClick());
        SwingUtilities.invokeAndWait(() -> frame.dispose());
        assertTrue(message.contains("refused the request (ProductActivationForSpecificProductCode)"), message);
        assertEquals(0, maple.resolve("license").toFile().list().length);
    }

    private static void run(String... args) {
        assertEquals(0, new Main().run(args));
    }

    private static String var(String name) {
        return String.valueOf(VariableManager.getInstance().getVariable(name));
    }

    @Test
    void installerActionsSetTheRefusal() throws Exception {
        Path maple = maple();
        run("USER_INSTALL_DIR=" + maple, "MAPLE_FOLDER=" + maple, "MAPLE_ACTIVATION_DIR=", "STANDALONE=",
                "PROC_TYPE=" + (maple.resolve("bin.X86_64_LINUX").toFile().exists() ? "x86_64" : ""),
                "USER_PROXY_YES=0", "USER_PURCHASE_CODE=ABCD1234EFGH5678", "LICENSE_BOOLEAN_2=0",
                "MAPLE_INSTALL_LOCATION_BOOLEAN_1=0", "PRODUCT_CODES_SELECTED=\"347\",\"\",\"357\"",
                iaHostIDCheck.class.getName(), iaParentPKeyCheck.class.getName(), iaSetToolboxDirs.class.getName(),
                iaActivationSilent.class.getName());
        assertTrue(var("HOSTID").matches("[0-9a-f]{12}|[0-9.]+"), var("HOSTID"));
        assertEquals("none", var("PRODUCT_CODE_SET"));
        assertEquals("false", var("LICENSE_TYPE_KNOWN"));
        assertEquals("$MAPLE_FOLDER$" + File.separator + "toolbox" + File.separator + "GlobalOptimization",
                var("TOOLBOX_DIR_357"));
        assertEquals("true", var("ACTIVATE_FAILED"));
        assertEquals("refused", var("REASON_FAILED"));
        assertTrue(var("ACTIVATE_FAILED_MESSAGE").contains("(ProductActivationForSpecificProductCode)"));
        assertEquals(0, maple.resolve("license").toFile().list().length);
    }

    @Test
    void proxyRuleAsksAgainWhenTheProxyIsIncomplete() {
        run("USER_PROXY_YES=1", "USER_PROXY_SERVER=proxy.example", "USER_PROXY_PORT=", "USER_PROXY_NAME=",
                "USER_PROXY_PASSWORD=");
        iaCheckProxy rule = new iaCheckProxy();
        rule.setRuleProxy(VariableManager.getInstance());
        assertTrue(rule.evaluateRule());
        VariableManager.getInstance().setVariable("USER_PROXY_PORT", "3128");
        assertFalse(rule.evaluateRule());
    }

    @Test
    void activationPanelsAreSkippedOnTheRefusal() throws Exception {
        Path maple = maple();
        run("USER_INSTALL_DIR=" + maple, "MAPLE_FOLDER=" + maple, "USER_PROXY_YES=0", "STANDALONE=",
                "USER_PURCHASE_CODE=ABCD1234EFGH5678", "HOSTID=001122334455", "ACTIVATE_FAILED_MESSAGE=",
                iaActivationGUI.class.getName());
        assertEquals("true", var("ACTIVATE_FAILED"));
        assertTrue(var("ACTIVATE_FAILED_MESSAGE").contains("(ProductActivationForSpecificProductCode)"));
        run(iaParentActivationGUI.class.getName());
        assertTrue(var("ACTIVATE_FAILED_MESSAGE").contains("(GetProducts)"));
    }

    @Test
    void purchaseCodePanelRejectsABadCodeThenSetsTheAnswers() throws Exception {
        Thread install = new Thread(() -> run("ALLOW_EMPTY_PURCHASE_CODE=", iaPurchaseCode.class.getName()));
        install.start();
        // the install window may still hold an earlier test's panel
        iaPurchaseCode shown = null;
        while (shown == null || !shown.isShowing()) {
            Thread.sleep(50);
            shown = (iaPurchaseCode) find(AAMgr.getInstance().getFrame(), iaPurchaseCode.class, null);
        }
        final iaPurchaseCode panel = shown;
        SwingUtilities.invokeLater(() -> {
            panel.purchaseKeyTextField.setText("ABCD_1234");
            AAMgr.getInstance().clickNext();
        });
        Dialog dialog = (Dialog) showing(ZGStandardDialog.class, Label.class);
        assertTrue(((Label) find(dialog, Label.class, null)).getText().length() > 0);
        SwingUtilities.invokeAndWait(() -> dialog.dispose());
        SwingUtilities.invokeAndWait(() -> {
            panel.purchaseKeyTextField.setText("abcd-1234");
            AAMgr.getInstance().clickNext();
        });
        install.join(10000);
        assertEquals("ABCD1234", var("USER_PURCHASE_CODE"));
        assertEquals("0", var("USER_PROXY_YES"));
    }
}
