/*
 * drives console actions through Main.run in this JVM, swapping System.in for the typed answers
 * and System.out for a buffer, then checks the printed prompts and the variables left in the
 * VariableManager singleton. The quit case instead starts Main in a child JVM, with a class path
 * built from the code sources of Main and SerialNumbersConsole, and checks its exit code and
 * merged output.
 */
package com.Tallezo.ia.Installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.installer.Main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.VariableManager;

// 002_Tallezo's console actions, run by the installer start with the answers typed on standard input
class ConsoleActionsTest {
    /**
     * JUnit gives each test its own temporary directory, used as USER_INSTALL_DIR so the platform
     * scans see only the folders the test creates
     */
    @TempDir
    Path dir;

    // runs the installer on the typed answers; gives what it printed
    private static String run(String typed, String... args) {
        // the real streams are kept so the finally block restores them even when Main.run fails
        // the assertion; later tests would otherwise read the used-up byte stream and print into
        // an old buffer
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(typed.getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true));
        try {
            // a nonzero exit from the installer fails the test here, before any printed text is
            // returned
            assertEquals(0, new Main().run(args));
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString();
    }

    /**
     * the singleton keeps what the last run set, so each test reads it right after its own run
     */
    private static Object variable(String name) {
        return VariableManager.getInstance().getVariable(name);
    }

    @Test
    void binChooserConsoleRecordsTheChosenPlatforms() throws Exception {
        // an existing bin.HP_RISC_UNIX folder is reported as HP UX in ALREADY_INSTALLED
        Files.createDirectories(dir.resolve("bin.HP_RISC_UNIX"));
        // the answer 9 is refused with the invalid-input message; 1,3 then picks the first and
        // third listed platforms, each written with a trailing comma
        String printed = run("9\n1,3\n", "USER_INSTALL_DIR=" + dir, BinChooserConsole.class.getName());
        assertTrue(printed.contains("    3- Linux\n"), printed);
        assertTrue(printed.contains("Invalid input, please try again."), printed);
        assertEquals("IBM AIX,Linux,", variable("CHOSEN_INSTALL_BUNDLE_LIST"));
        assertEquals(",HP UX", variable("ALREADY_INSTALLED"));
    }

    @Test
    void binChooserConsoleMTMFindsTheInstalledToolbox() throws Exception {
        // the MTM chooser looks under toolbox/symbolic, where bin.X86_64_LINUX shows up as X86_64
        Files.createDirectories(dir.resolve("toolbox/symbolic/bin.X86_64_LINUX"));
        run("2,3\n", "USER_INSTALL_DIR=" + dir, BinChooserConsoleMTM.class.getName());
        assertEquals("Linux,SUN Solaris,", variable("CHOSEN_INSTALL_BUNDLE_LIST"));
        assertEquals(",X86_64", variable("ALREADY_INSTALLED"));
    }

    @Test
    void licenseManagerConsoleIsAskedAgainAfterBack() throws Exception {
        Path binary = Files.createFile(dir.resolve("installer.bin"));
        // back, typed at the binary prompt, returns to the server prompt, so the second server is
        // the one kept
        String printed = run("one.example.com\nback\ntwo.example.com\n" + binary + "\n", "INSTALLER_PLATFORM=LINUX",
                LicenseManagerConsole.class.getName(), LocateBinaryConsole.class.getName());
        // splitting gives one more piece than the prompt occurs: two prompts give three pieces,
        // hence the minus one
        assertEquals(2, printed.split("Enter the License Manager Server: ").length - 1, printed);
        assertEquals("two.example.com", variable("LICENSE_MANAGER_SERVER_1"));
    }

    @Test
    void locateBinaryConsoleWantsAReadableFile() throws Exception {
        Path binary = Files.createFile(dir.resolve("installer.bin"));
        // the missing path is refused and the created empty file accepted; INSTALLER_PLATFORM
        // names both the message prefix and the SOLARIS_INSTALLER variable
        String printed = run(dir.resolve("missing") + "\n" + binary + "\n", "INSTALLER_PLATFORM=SOLARIS",
                LocateBinaryConsole.class.getName());
        assertTrue(printed.contains("SOLARIS binary: Invalid file!"), printed);
        assertEquals(binary.toString(), variable("SOLARIS_INSTALLER"));
    }

    @Test
    void serialNumbersConsoleAsksAgainUntilQuit() throws Exception {
        // quit ends the program, so the installer runs in a JVM of its own
        String classPath = new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                + File.pathSeparator
                + new File(SerialNumbersConsole.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // the child uses the running JVM's java, and its standard error is merged so one stream
        // holds all it prints
        Process installer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classPath,
                Main.class.getName(), SerialNumbersConsole.class.getName()).redirectErrorStream(true).start();
        OutputStream typed = installer.getOutputStream();
        typed.write("12345\n123456789\nquit\n".getBytes(StandardCharsets.UTF_8));
        // closing the stream gives the child end of input after quit
        typed.close();
        // reading to end of stream before waitFor keeps the child from blocking on a full output
        // pipe
        String printed = new String(installer.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(installer.waitFor(20, TimeUnit.SECONDS));
        // quit ends the installer with exit code 1
        assertEquals(1, installer.exitValue());
        // both serials typed before quit are refused, and no SERIAL_NUMBER text is printed
        assertEquals(2, printed.split("Invalid serial number!").length - 1, printed);
        assertFalse(printed.contains("SERIAL_NUMBER"), printed);
    }
}
