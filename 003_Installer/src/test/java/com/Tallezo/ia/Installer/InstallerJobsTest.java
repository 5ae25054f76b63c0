/*
 * Runs 003_Installer's custom-code jobs through the installer's Main, on folders and files built
 * in a JUnit temp folder, then checks the installer variables or files the jobs leave behind. Each
 * run passes NAME=value settings and then job class names to Main.run, which must return 0.
 * Results are read back from the VariableManager singleton. Jobs that depend on the platform run
 * with os.name, and sometimes file.separator, swapped in and restored afterwards. The MATLAB
 * choice panel is driven through the AAMgr window from the test thread.
 */
package com.Tallezo.ia.Installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Main;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.VariableManager;

// 003_Installer's jobs, each run from the installer start on files made here
class InstallerJobsTest {
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so files written by one test
     * never reach another.
     */
    @TempDir
    Path dir;

    @BeforeAll
    static void startEngine() {
        // the engine reads the platform once, before any test changes os.name
        new Main().run(new String[0]);
    }

    /**
     * A nonzero result from Main fails the test at once, before any variable is read.
     */
    private static void run(String... args) {
        assertEquals(0, new Main().run(args));
    }

    /**
     * The tests compare what comes back with strings such as "1" or "true".
     */
    private static Object variable(String name) {
        return VariableManager.getInstance().getVariable(name);
    }

    /**
     * Parent folders are made first, so a nested path such as maple/license/version.txt needs one
     * call; the text is written as UTF-8.
     */
    private Path write(String path, String text) throws Exception {
        Path file = dir.resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * The finally block puts the old os.name back even when the job's assertion fails, so later
     * tests see the real platform.
     */
    private static void withOs(String osName, Runnable job) {
        String os = System.getProperty("os.name");
        System.setProperty("os.name", osName);
        try {
            job.run();
        } finally {
            System.setProperty("os.name", os);
        }
    }

    @Test
    void setMapleDirPrintsTheFolderAboveJavaHome() throws Exception {
        // System.out is swapped for a buffer with autoflush, because SetMapleDir reports its
        // result by printing rather than through a variable.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // a variable's value may name another variable
            run("BASE=" + dir, "JAVA_HOME=$BASE$/jre", SetMapleDir.class.getName());
        } finally {
            // Restored before the assertion, so a failure message prints to the real console.
            System.setOut(out);
        }
        // The expected folder is BASE, the parent of $BASE$/jre, as a real path with links
        // resolved, and it must stand on a line of its own.
        assertTrue(printed.toString().contains("\nMAPLE_FOLDER=" + dir.toRealPath() + "\n"), printed.toString());
    }

    @Test
    void checkMapleVersionFindsMapleAndItsVersion() throws Exception {
        // An empty mserver under bin.X86_64_LINUX is enough; only its presence matters to this
        // test.
        write("maple/bin.X86_64_LINUX/mserver", "");
        // The first line "Maple 16.01" is expected to become CURRENT_VERSION 1601, which is under
        // MAXIMUM_MAPLE 1700.
        write("maple/license/version.txt", "Maple 16.01\nx\n734567\n");
        run("MAPLE_FOLDER=" + dir.resolve("maple"), "MAXIMUM_MAPLE=1700", "MINIMUM_MAPLE=",
                CheckMapleVersion.class.getName());
        // MINIMUM_MAPLE is set empty, and the version still counts as OK.
        assertEquals("1", variable("MAPLE_NOT_FOUND"));
        assertEquals("1601", variable("CURRENT_VERSION"));
        assertEquals("1", variable("MAPLE_VERSION_OK"));
        assertEquals("1", variable("PLAYER_NOT_FOUND"));
    }

    @Test
    void checkMapleVersionHoldsToBothBounds() throws Exception {
        write("maple/license/version.txt", "Maple 12.0\n");
        run("MAPLE_FOLDER=" + dir.resolve("maple"), "MAXIMUM_MAPLE=1700", "MINIMUM_MAPLE=1500",
                CheckMapleVersion.class.getName());
        // Maple 12.0 fails against minimum 1500 and passes against 1100, both under the maximum
        // 1700, so here the minimum alone decides.
        assertEquals("0", variable("MAPLE_VERSION_OK"));
        run("MAPLE_FOLDER=" + dir.resolve("maple"), "MAXIMUM_MAPLE=1700", "MINIMUM_MAPLE=1100",
                CheckMapleVersion.class.getName());
        assertEquals("1", variable("MAPLE_VERSION_OK"));
    }

    @Test
    void checkMapleVersionWithoutVersionFileIsNotOk() {
        // The folder has no license/version.txt and MINIMUM_MAPLE is not set.
        run("MAPLE_FOLDER=" + dir, "MAXIMUM_MAPLE=1700", CheckMapleVersion.class.getName());
        assertEquals("0", variable("MAPLE_NOT_FOUND"));
        assertEquals("0", variable("MAPLE_VERSION_OK"));
    }

    @Test
    void addBackSlashDoublesTheSeparatorsOnWindows() {
        String separator = System.getProperty("file.separator");
        // The Windows separator is needed as well as the Windows os.name, and it is restored in
        // finally just as os.name is.
        System.setProperty("file.separator", "\\");
        try {
            withOs("Windows 7", () -> run("MAPLE_FOLDER=C:\\Maple 16", "MAPLE_BIN_FOLDER=bin.win",
                    AddBackSlash.class.getName()));
        } finally {
            System.setProperty("file.separator", separator);
        }
        // In plain text the expected value is C:\\Maple 16\\bin.win\\cmaple.exe: folder, bin
        // folder and cmaple.exe joined, with every backslash doubled.
        assertEquals("C:\\\\Maple 16\\\\bin.win\\\\cmaple.exe", variable("NEW_MAPLE_FOLDER"));
    }

    @Test
    void checkFilesInUseLeavesTheFileAsItWas() throws Exception {
        // The text is exactly 19 bytes, so the size check below shows the check neither truncated
        // nor extended the file.
        Path file = write("app.jar", "nineteen bytes long");
        run("FILE_PATH=" + file, CheckFilesInUse.class.getName());
        assertEquals("0", variable("FILE_INUSE"));
        assertEquals(19, Files.size(file));
    }

    @Test
    void checkFilesInUseSeesAnotherProcessesLockAndReleasesItsOwn() throws Exception {
        Path file = write("app.jar", "in use");
        // A single-file Java program that takes an exclusive lock on its argument, prints an empty
        // line once it holds the lock, then blocks reading stdin.
        Path lock = write("Lock.java", "class Lock { public static void main(String[] a) throws Exception {"
                + " new java.io.RandomAccessFile(a[0], \"rw\").getChannel().lock(); System.out.println(); System.in.read(); } }");
        // Uses the java of the running JVM, started in source-file mode.
        Process other = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                lock.toString(), file.toString()).start();
        try {
            // Waits for the child's first output byte, so the lock is certainly held before the
            // check runs.
            other.getInputStream().read();
            // FILE_INUSE is preset to 0, so a "1" can only come from the check.
            run("FILE_INUSE=0", "FILE_PATH=" + file, CheckFilesInUse.class.getName());
            assertEquals("1", variable("FILE_INUSE"));
        } finally {
            // The lock goes away when the child exits, and waitFor makes sure that has happened
            // before the checks below.
            other.destroy();
            other.waitFor();
        }
        // the check leaves the file free for the next one
        run("FILE_PATH=" + file, CheckFilesInUse.class.getName(), CheckFilesInUse.class.getName());
        assertEquals("0", variable("FILE_INUSE"));
    }

    @Test
    void checkJVMVersionAcceptsTheRunningJava() {
        // Whatever Java runs this test must pass a minimum of 140.
        run("MINIMUM_JAVA=140", CheckJVMVersion.class.getName());
        assertEquals("1", variable("JAVA_VERSION_OK"));
    }

    /**
     * The fake bin/java is a shell script that writes a version line to stderr, the way java
     * -version does, so it needs a Unix-like shell.
     */
    private String javaHome(String folder, String version) throws Exception {
        Path java = write(folder + "/bin/java", "#!/bin/sh\necho 'java version \"" + version + "\"' >&2\n");
        // The script only runs if it is executable; the assertion stops the test early when that
        // bit cannot be set.
        assertTrue(java.toFile().setExecutable(true));
        return "JAVA_HOME=" + dir.resolve(folder);
    }

    @Test
    void checkJVMVersionRunsTheJavaNamedAndKnowsItsVersion() throws Exception {
        // a folder with a space, as on Windows
        run(javaHome("my java", "1.8.0_292"), "MINIMUM_JAVA=150", CheckJVMVersion.class.getName());
        assertEquals("1", variable("JAVA_VERSION_OK"));
        // from Java 9 on a release gives its number alone
        run(javaHome("jdk17", "17"), CheckJVMVersion.class.getName());
        assertEquals("1", variable("JAVA_VERSION_OK"));
        // 1.8.0_292 passes MINIMUM_JAVA 150 but 1.4.2_01 fails it, and "17" with no minimum set
        // counts as OK.
        run(javaHome("jdk142", "1.4.2_01"), "MINIMUM_JAVA=150", CheckJVMVersion.class.getName());
        assertEquals("0", variable("JAVA_VERSION_OK"));
    }

    @Test
    void determineMatlabDirectoryReadsTheToolboxInstall() throws Exception {
        // The properties file sits where the toolbox uninstaller keeps it under MAPLE_FOLDER, and
        // its two keys are expected to come back as variables.
        write("maple/toolbox/MapleToolboxForMatlab/Uninstall_MapleToolbox/installvariables.properties",
                "USER_INSTALL_DIR=/opt/MATLAB/R2009a\nDEFAULT_SYM_TOOLBOX_BOOLEAN_1=0\n");
        run("MAPLE_FOLDER=" + dir.resolve("maple"), DetermineMatlabDirectory.class.getName());
        assertEquals("/opt/MATLAB/R2009a", variable("USER_INSTALL_DIR"));
        assertEquals("0", variable("DEFAULT_SYM_TOOLBOX_BOOLEAN_1"));
        assertEquals("NO", variable("MATLAB_TOOLBOX_FOUND"));
    }

    @Test
    void updateMapleInitAddsTheLocaleBeforeEachCatch() throws Exception {
        Path init = write("toolbox/maple/mapleinit.m", "try\n  a\ncatch\n  b\nend\n");
        run("USER_INSTALL_DIR=" + dir, UpdateMapleInit.class.getName());
        String text = new String(Files.readAllBytes(init), StandardCharsets.UTF_8);
        // The two maple(...) lines go in just before catch, indented four spaces; every other line
        // stays as it was.
        assertEquals("try\n  a\n    maple('kernelopts(locale=\"Japanese_Japan.932\")');\n"
                + "    maple('eval(_MessageCatalogue)');\ncatch\n  b\nend\n", text);
    }

    @Test
    void updateMapleInitViaUpgradeEditsTheChosenMatlab() throws Exception {
        Path init = write("matlab/toolbox/maple/mapleinit.m", "catch\n");
        // The upgrade job finds the MATLAB folder through USER_MAGIC_FOLDER_4 in
        // maple/uninstall/installvariables.properties, not through USER_INSTALL_DIR.
        write("maple/uninstall/installvariables.properties",
                "USER_MAGIC_FOLDER_4=" + dir.resolve("matlab") + "\nMATLAB_CHOSEN=true\n");
        run("USER_INSTALL_DIR=" + dir.resolve("maple"), UpdateMapleInitviaUpgrade.class.getName());
        String text = new String(Files.readAllBytes(init), StandardCharsets.UTF_8);
        // With "catch" as the file's only line, the two inserted lines come first.
        assertTrue(text.startsWith("    maple('kernelopts(locale=\"Japanese_Japan.932\")');\n"), text);
        assertTrue(text.endsWith("catch\n"), text);
    }

    @Test
    void updateMapleInitKeepsTheFileWhenTheCopyFails() throws Exception {
        // a folder stands where the copy goes
        Path init = write("toolbox/maple/mapleinit.m", "catch\n");
        // The folder takes the name mapleinit.m1 beside the script; the job must still return 0
        // and leave mapleinit.m unchanged.
        Files.createDirectory(dir.resolve("toolbox/maple/mapleinit.m1"));
        run("USER_INSTALL_DIR=" + dir, UpdateMapleInit.class.getName());
        assertEquals("catch\n", new String(Files.readAllBytes(init), StandardCharsets.UTF_8));
        // USER_MAGIC_FOLDER_4 points at dir, so the upgrade job meets the same blocked file.
        write("maple/uninstall/installvariables.properties", "USER_MAGIC_FOLDER_4=" + dir + "\nMATLAB_CHOSEN=true\n");
        run("USER_INSTALL_DIR=" + dir.resolve("maple"), UpdateMapleInitviaUpgrade.class.getName());
        assertEquals("catch\n", new String(Files.readAllBytes(init), StandardCharsets.UTF_8));
    }

    /**
     * A minimal uninstall registry holding one component with the given id and one maple.mla
     * resource that has a child element.
     */
    private String manifest(String id) {
        return "<registry><components><component id=\"" + id + "\">"
                + "<resource name=\"maple.mla\" location=\"/old/lib/maple.mla\"><a>1</a></resource>"
                + "</component></components></registry>";
    }

    @Test
    void updateUninstallManifestAddsUpdateMlaBesideMapleMla() throws Exception {
        Path xml = write("maple/uninstall/.com.zerog.registry.xml",
                manifest("81b96dc4-1ef9-11b2-906e-9d5aa19f3883"));
        // PROC_TYPE is passed here; the _ja job below runs without it.
        run("MAPLE_FOLDER=" + dir.resolve("maple"), "PROC_TYPE=x86_64", UpdateUninstallManifest.class.getName());
        String text = new String(Files.readAllBytes(xml), StandardCharsets.UTF_8);
        // The expected text has each resource's attributes in location, name order, and update.mla
        // under MAPLE_FOLDER/lib right after maple.mla, which keeps its child.
        assertTrue(text.contains("<resource location=\"/old/lib/maple.mla\" name=\"maple.mla\"><a>1</a></resource>"
                + "<resource location=\"" + dir.resolve("maple/lib/update.mla") + "\" name=\"update.mla\"/>"), text);
    }

    @Test
    void updateUninstallManifestJaUsesTheWindowsComponentOffTheMac() throws Exception {
        Path xml = write("maple/uninstall/.com.zerog.registry.xml",
                manifest("465bcbc6-1ef4-11b2-ac93-9d5aa19f3883"));
        run("MAPLE_FOLDER=" + dir.resolve("maple"), UpdateUninstallManifest_ja.class.getName());
        String text = new String(Files.readAllBytes(xml), StandardCharsets.UTF_8);
        assertTrue(text.contains("name=\"update.mla\""), text);
        assertTrue(text.contains("name=\"maple.mla\"><a>1</a>"), text);
    }

    /**
     * Depth-first search of the component tree. A JRadioButton is itself a Container, so it is
     * matched before its own children are searched. The result is null when nothing matches.
     */
    private static Component find(Container container, String name) {
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof JRadioButton && name.equals(children[i].getName())) {
                return children[i];
            }
            if (children[i] instanceof Container) {
                Component found = find((Container) children[i], name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void matlabChoicePanelSetsTheChosenMatlab() throws Exception {
        // The install runs on its own thread, because AAMgr.showPanel blocks until a button is
        // chosen.
        Thread install = new Thread(() -> run("MATLABR2009a_EXISTS=true", "MATLABR2010b_EXISTS=true",
                MatlabChoicePanel.class.getName()));
        install.start();
        // Polls until AAMgr's window is on screen, so the button lookup below finds the panel.
        while (!AAMgr.getInstance().getFrame().isShowing()) {
            Thread.sleep(50);
        }
        // R2010b (the buttons are named by version), then Next
        SwingUtilities.invokeAndWait(() -> {
            ((JRadioButton) find(AAMgr.getInstance().getFrame(), "5")).setSelected(true);
            // clickNext runs inside invokeAndWait, on the event thread, right after the selection
            // is made.
            AAMgr.getInstance().clickNext();
        });
        // Waits at most ten seconds; if the install has not finished by then, the assertions below
        // fail rather than hang.
        install.join(10000);
        // The chosen folder is stored as the unsubstituted variable reference $MATLABR2010b_ROOT$.
        assertEquals("$MATLABR2010b_ROOT$", variable("USER_MAGIC_FOLDER_4"));
        assertEquals("true", variable("MATLAB_CHOSEN"));
        assertEquals("false", variable("MATLAB_OTHER"));
    }
}
