/*
 * Runs the installer's action classes end to end through Main.run, passing NAME=value pairs that
 * seed installer variables and then the action's class name. Each check reads what the action left
 * behind: variables in the VariableManager singleton, files under a fresh temporary folder, text
 * printed to stderr or stdout, or the last entry of the install log. Helpers swap JVM-wide state
 * (os.name, file.separator, ia.registry, System.err, System.out) around one run and reset it in
 * finally, so two tests doing this at once would see each other's values. Install log entries are
 * decoded as an int length followed by that many two-byte chars.
 */
package com.Tallezo.ia.Installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.installer.Main;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.VariableManager;

// 002_Tallezo's installer actions, each run from the installer start on files made here
class ActionJobsTest {
    /**
     * JUnit injects a new empty folder for each test method, so files written in one test are not
     * seen by another.
     */
    @TempDir
    Path dir;

    @BeforeAll
    static void startEngine() {
        // the engine reads the platform once, before any test changes os.name
        new Main().run(new String[0]);
    }

    /**
     * Fails the test unless the run returns exit code 0; the returned Main gives access to its
     * install log.
     */
    private static Main run(String... args) {
        Main main = new Main();
        assertEquals(0, main.run(args));
        return main;
    }

    /**
     * Reads the VariableManager singleton, so a value set by any earlier run in this JVM stays
     * visible; null means the variable is unset.
     */
    private static Object variable(String name) {
        return VariableManager.getInstance().getVariable(name);
    }

    private static String job(Class job) {
        return job.getName();
    }

    /**
     * Creates missing parent folders first, so nested paths such as maple/license/version.txt can
     * be written in one call.
     */
    private Path write(String path, String text) throws Exception {
        Path file = dir.resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private String read(Path file) throws Exception {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    /**
     * os.name is JVM-wide; it is put back in finally even when the job throws.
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

    // the registry stand-in, kept in a properties file made here
    private Path registry(String... keysAndValues) throws Exception {
        Properties keys = new Properties();
        // Arguments pair up as key path then value; Properties.store escapes the backslashes and
        // load reads the keys back unchanged.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            keys.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        Path file = dir.resolve("registry.properties");
        FileOutputStream out = new FileOutputStream(file.toFile());
        keys.store(out, null);
        out.close();
        return file;
    }

    private static void withRegistry(Path file, Runnable job) {
        // Cleared rather than restored afterwards, so any ia.registry set before the call is gone
        // after it.
        System.setProperty("ia.registry", file.toString());
        try {
            job.run();
        } finally {
            System.clearProperty("ia.registry");
        }
    }

    private static String stderrOf(Runnable job) {
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The autoflushing PrintStream puts everything written into the buffer before it is read
        // back.
        System.setErr(new PrintStream(printed, true));
        try {
            job.run();
        } finally {
            System.setErr(err);
        }
        return printed.toString();
    }

    // the bytes an action wrote to the host's install log
    private static DataInputStream logOf(Main main, Class job) {
        Vector log = main.getInstallLog();
        // Only the newest entry is read, as an Object[] of the action's class name and its logged
        // bytes.
        Object[] entry = (Object[]) log.lastElement();
        assertEquals(job.getName(), entry[0]);
        return new DataInputStream(new ByteArrayInputStream((byte[]) entry[1]));
    }

    private static String chars(DataInputStream in, int count) throws Exception {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < count; i++) {
            // readChar takes two bytes big-endian per char, so count is in chars, not bytes.
            text.append(in.readChar());
        }
        return text.toString();
    }

    @Test
    void addBackSlashDoublesTheSeparatorsOnWindows() {
        String separator = System.getProperty("file.separator");
        // A backslash separator is forced so the doubling can be checked on any host.
        System.setProperty("file.separator", "\\");
        try {
            withOs("Windows XP", () -> run("MAPLE_FOLDER=C:\\Maple 16 ", "MAPLE_BIN_FOLDER=bin.win",
                    "MAPLE_EXECUTABLE=maple.exe", job(AddBackSlash.class)));
        } finally {
            System.setProperty("file.separator", separator);
        }
        // Example: "C:\Maple 16 " with "bin.win" and "maple.exe" gives C:\\Maple
        // 16\\bin.win\\maple.exe, each backslash doubled and the trailing space dropped; the Java
        // literal doubles them again.
        assertEquals("C:\\\\Maple 16\\\\bin.win\\\\maple.exe", variable("NEW_MAPLE_FOLDER"));
    }

    @Test
    void checkLicenseFileFindsNoLicenceWhenMissingOrEmpty() throws Exception {
        // No license/license.dat at all gives "false".
        run("USER_INSTALL_DIR=" + dir, job(CheckLicenseFile.class));
        assertEquals("false", variable("LICENSE_FILE_EXISTS"));
        write("license/license.dat", "");
        // An empty file also gives "false", even with the variable preset to "true".
        run("LICENSE_FILE_EXISTS=true", "USER_INSTALL_DIR=" + dir, job(CheckLicenseFile.class));
        assertEquals("false", variable("LICENSE_FILE_EXISTS"));
    }

    @Test
    void checkMSKVersionReadsTheWholeVersionFile() throws Exception {
        write("license/version.txt", "MSK 2.1\nbuild 42");
        run("USER_INSTALL_DIR=" + dir, job(CheckMSKVersion.class));
        // Each line comes back followed by "\n", so the last line gains one the file did not have.
        assertEquals("MSK 2.1\nbuild 42\n", variable("MSK_VERSION_FOUND"));
    }

    @Test
    void checkMacWorkingDirectoryTakesMapleFromInfoPlist() throws Exception {
        write("Maple 15.app/Contents/Info.plist", "<dict>\n\t<key>WorkingDirectory</key>\n"
                + "\t<string>/Library/Frameworks/Maple 15/bin</string>\n</dict>\n");
        // PATH_OF_SELECTED_FILE names the .app folder; the Info.plist under its Contents folder
        // supplies WorkingDirectory.
        run("MAPLE_FOLDER=", "PATH_OF_SELECTED_FILE=" + dir.resolve("Maple 15.app"),
                job(CheckMacWorkingDirectory.class));
        // The WorkingDirectory string loses its last /bin part, and MAPLE_NOT_FOUND is "1" once
        // the folder is set.
        assertEquals("/Library/Frameworks/Maple 15", variable("MAPLE_FOLDER"));
        assertEquals("1", variable("MAPLE_NOT_FOUND"));
    }

    @Test
    void checkMapleSimVersionAndBuildAcceptsANewerBuild() throws Exception {
        write("sim/license/version.txt", "MapleSim 6.1\n734567\n");
        // Build 734567 is at least 700000 and release 6.1 at least 6.0, so the check passes.
        run("MAPLESIM_FOLDER=" + dir.resolve("sim"), "MAPLESIM_VERSION=700000", "MAPLESIM_RELEASE=6.0",
                job(CheckMapleSimVersionAndBuild.class));
        assertEquals("1", variable("MAPLESIM_VERSION_OK"));
    }

    @Test
    void checkMapleVersionFindsMapleAndItsRelease() throws Exception {
        // An empty mserver file in bin.IBM_INTEL_LINUX is enough for a Linux install to count as
        // present.
        write("maple/bin.IBM_INTEL_LINUX/mserver", "");
        write("maple/license/version.txt", "Maple 16.01\nx\n734567\n");
        withOs("Linux", () -> run("MAPLE_FOLDER=" + dir.resolve("maple"), "MAXIMUM_MAPLE=",
                "MINIMUM_MAPLE=1600", job(CheckMapleVersion.class)));
        assertEquals("1", variable("MAPLE_NOT_FOUND"));
        // Release 16.01 from the first line becomes 1601 by dropping the dot, above MINIMUM_MAPLE
        // 1600, and with MAXIMUM_MAPLE empty the check still passes.
        assertEquals("1601", variable("CURRENT_VERSION"));
        assertEquals("1", variable("MAPLE_RELEASE_OK"));
        assertEquals("1", variable("MAPLE_VERSION_OK"));
    }

    @Test
    void checkMapleVersionReadsAVersionWithLetters() throws Exception {
        write("maple/license/version.txt", "Maple 16.01a\n");
        // CURRENT_VERSION and MAPLE_VERSION_OK are emptied first, since the shared VariableManager
        // may hold values from an earlier run.
        withOs("Linux", () -> run("MAPLE_FOLDER=" + dir.resolve("maple"), "MAXIMUM_MAPLE=", "MINIMUM_MAPLE=1600",
                "CURRENT_VERSION=", "MAPLE_VERSION_OK=", job(CheckMapleVersion.class)));
        // Letters after the digits are ignored: 16.01a still reads as 1601.
        assertEquals("1601", variable("CURRENT_VERSION"));
        assertEquals("1", variable("MAPLE_VERSION_OK"));
        write("maple/license/version.txt", "Maple beta\n");
        withOs("Linux", () -> run("MAPLE_FOLDER=" + dir.resolve("maple"), "MAXIMUM_MAPLE=", "MINIMUM_MAPLE=1600",
                job(CheckMapleVersion.class)));
        // With no digits at all the version check gives "0".
        assertEquals("0", variable("MAPLE_VERSION_OK"));
    }

    @Test
    void checkMapleVersionAndBuildAcceptsTheInstalledBuild() throws Exception {
        write("maple/bin/maple", "");
        write("maple/license/version.txt", "Maple 16.01\nx\n734567\n");
        // Build 734567 against 734000 and release 16.01 against 16.0 both pass; bin/maple marks
        // the install present.
        run("MAPLE_FOLDER=" + dir.resolve("maple"), "MAPLE_VERSION=734000", "MAPLE_RELEASE=16.0",
                job(CheckMapleVersionAndBuild.class));
        assertEquals("1", variable("MAPLE_NOT_FOUND"));
        assertEquals("1", variable("MAPLE_VERSION_OK"));
    }

    @Test
    void checkMapleVersionAndBuildRecordsAnOlderBuildAsNumbers() throws Exception {
        write("maple/license/version.txt", "Maple 16.01\nx\n734567\n");
        run("MAPLE_FOLDER=" + dir.resolve("maple"), "MAPLE_VERSION=800000", "MAPLE_RELEASE=17.0",
                job(CheckMapleVersionAndBuild.class));
        // No bin/maple this time, so the install counts as absent, and 800000 and 17.0 are above
        // what was found.
        assertEquals("0", variable("MAPLE_NOT_FOUND"));
        assertEquals("0", variable("MAPLE_VERSION_OK"));
        // The found values are stored as an Integer and a Double, not strings, and assertEquals
        // compares them by type too.
        assertEquals(Integer.valueOf(734567), variable("FOUND_MAPLE_VERSION"));
        assertEquals(Double.valueOf(16.01), variable("FOUND_MAPLE_RELEASE"));
    }

    @Test
    void checkSimVersionReadsTheVersionAndRemovesLaunchIni() throws Exception {
        // launch.ini exists before the run so its removal can be seen.
        Path launch = write("maple/toolbox/MapleSim/bin.X86_64_WINDOWS/launch.ini", "x");
        write("maple/license/version.txt", "Maple 16.01\nx\n734567\n");
        run("MAPLE_FOLDER=" + dir.resolve("maple"), job(CheckSimVersion.class));
        assertEquals("1", variable("MAPLESIM_FOUND"));
        // The first line of version.txt is kept whole as the release and the third line as the
        // build, both as strings.
        assertEquals("Maple 16.01", variable("MAPLE_RELEASE"));
        assertEquals("734567", variable("MAPLE_VERSION"));
        assertFalse(Files.exists(launch));
    }

    @Test
    void checkVisualStudioFindsVCBin() throws Exception {
        Path vs = dir.resolve("Microsoft Visual Studio 11.0");
        Files.createDirectories(vs.resolve("VC/bin"));
        // VS11_INSTALL_DIR holds two paths joined by ";" inside VC/crt/src, and the action cuts
        // them back to the folder above VC.
        run("VS11_EXISTS=true", "VS11_INSTALL_DIR=" + vs.resolve("VC/crt/src") + ";" + vs.resolve("VC/crt/src/stl"),
                "VS10_EXISTS=false", job(CheckVisualStudio.class));
        assertEquals("true", variable("VS11_FOUND"));
        assertEquals(vs.toString(), variable("VS11_INSTALL_DIR"));
        // VC/bin exists on disk, and its path lands in USER_MAGIC_FOLDER_7.
        assertEquals(vs.resolve("VC/bin").toString(), variable("USER_MAGIC_FOLDER_7"));
    }

    @Test
    void deleteFileRemovesTheFile() throws Exception {
        Path file = write("old.txt", "x");
        String errors = stderrOf(() -> run("DELETE_FILE=" + file, job(DeleteFile.class)));
        assertFalse(Files.exists(file));
        // A successful delete prints nothing to stderr.
        assertEquals("", errors);
    }

    @Test
    void deleteFileReportsAFolderAsNoFile() {
        String errors = stderrOf(() -> run("DELETE_FILE=" + dir, job(DeleteFile.class)));
        assertTrue(Files.isDirectory(dir));
        // A folder path is refused with error 98 and left in place.
        assertTrue(errors.contains("98: File does not exist."), errors);
    }

    @Test
    void determineMapleVersionPadsTheVersion() throws Exception {
        write("maple/bin/maple", "");
        write("maple/license/version.txt", "Maple 16\n");
        run("MAPLE_FOLDER=" + dir.resolve("maple"), job(DetermineMapleVersion.class));
        // A bare "Maple 16" is padded to four digits, 1600.
        assertEquals("1", variable("MAPLE_NOT_FOUND"));
        assertEquals("1600", variable("MAPLE_VERSION"));
        assertEquals("1", variable("MAPLE_VERSION_OK"));
    }

    @Test
    void determineMapleVersionRefusesAVersionWithLetters() throws Exception {
        write("maple/license/version.txt", "Maple 16 beta\n");
        // MAPLE_VERSION_OK is emptied first so the "0" comes from this run.
        run("MAPLE_FOLDER=" + dir.resolve("maple"), "MAPLE_VERSION_OK=", job(DetermineMapleVersion.class));
        assertEquals("0", variable("MAPLE_VERSION_OK"));
    }

    @Test
    void determineMatlabDirectoryReadsTheToolboxInstall() throws Exception {
        // The comment line is skipped and the value's trailing space does not reach
        // USER_MAGIC_FOLDER_4.
        write("Uninstall_MapleToolbox/installvariables.properties", "#x\nUSER_INSTALL_DIR=/opt/MATLAB/R2009a \n");
        run("USER_INSTALL_DIR=" + dir, job(DetermineMatlabDirectory.class));
        assertEquals("/opt/MATLAB/R2009a", variable("USER_MAGIC_FOLDER_4"));
    }

    @Test
    void findExcelDirTakesTheMacroFolderFromTheRegistry() throws Exception {
        Files.createDirectories(dir.resolve("Office/Macrolib"));
        // The registry value ends in a slash; the result is its Macrolib subfolder, created on
        // disk beforehand, and EXCEL_EXISTS becomes "true".
        Path file = registry("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Office\\9.0\\Excel\\InstallRoot\\Path",
                dir + "/Office/");
        withRegistry(file, () -> run("EXCEL_EXISTS=", job(FindExcelDir.class)));
        assertEquals(dir.resolve("Office/Macrolib").toString(), variable("USER_MAGIC_FOLDER_2"));
        assertEquals("true", variable("EXCEL_EXISTS"));
    }

    @Test
    void findJavaDirFindsTheServersJava() throws Exception {
        Path java = write("server/jre/bin/java.exe", "");
        // EXTRACTOR_DIR names server/disk1, which does not exist; java.exe is found under the jre
        // folder beside it.
        run("EXTRACTOR_DIR=" + dir.resolve("server/disk1"), job(FindJavaDir.class));
        assertEquals(java.toString(), variable("JAVA_BIN_DIR"));
    }

    @Test
    void findMapleDirAbortsTheInstallWithoutThePlatformFolder() throws Exception {
        Main main = new Main();
        // An array so the lambda can hand back the exit code.
        int[] exit = new int[] {-1};
        // The run gets its own thread so this thread can find and close the dialog it shows.
        Thread install = new Thread(() -> exit[0] = main.run(new String[] {"EXTRACTOR_DIR=" + dir.resolve("disk1"),
                "CLIENT_PLATFORM_DIR=bin.win", job(FindMapleDir.class), job(SetInstallDir.class)}));
        install.start();
        ZGStandardDialog dialog = null;
        // Polls every 50 ms over all windows for a showing ZGStandardDialog.
        while (dialog == null) {
            Thread.sleep(50);
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++) {
                if (windows[i] instanceof ZGStandardDialog && windows[i].isShowing()) {
                    dialog = (ZGStandardDialog) windows[i];
                }
            }
        }
        assertEquals("Fatal Installation Error", dialog.getTitle());
        // Disposed on the event dispatch thread, after which the install thread can finish.
        SwingUtilities.invokeAndWait(dialog::dispose);
        install.join(10000);
        assertEquals(0, exit[0]);
        // the install stopped after FindMapleDir
        assertEquals(1, main.getInstallLog().size());
    }

    @Test
    void findMatlabDirCutsTheAppPath() {
        // Only the part of PATH_OF_SELECTED_FILE up to and including the .app folder is kept.
        run("PATH_OF_SELECTED_FILE=/Applications/MATLAB_R2009a.app/bin/mac", "USER_SELECTED_FILE=matlab.smat",
                job(FindMatlabDir.class));
        assertEquals("true", variable("MATLAB_2008_EXISTS"));
        assertEquals("/Applications/MATLAB_R2009a.app", variable("MATLAB_FOLDER"));
        assertEquals("true", variable("VALID_PATH"));
    }

    @Test
    void findSingleOrNetworkInstallSeesASingleInstall() throws Exception {
        // Network=0 in the maplesys.ini under bin.X86_64_LINUX, the folder LINUX_TYPE x86_64
        // selects, marks a single install.
        write("maple/bin.X86_64_LINUX/maplesys.ini", "[Maple]\nNetwork=0\n");
        write("maple/bin/activation", "");
        withOs("Linux", () -> run("MAPLE_FOLDER=" + dir.resolve("maple"), "LINUX_TYPE=x86_64",
                job(FindSingleOrNetworkInstall.class)));
        assertEquals("true", variable("IS_SINGLE_INSTALL"));
    }

    @Test
    void moveExcelKeepsTheOldFilesAndLogsTheirFolders() throws Exception {
        write("sys/maple.dll", "dll");
        write("excel/wmimplex.XLA", "xla");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Stdout is captured to see the status message the host prints.
        System.setOut(new PrintStream(printed, true));
        Main main;
        try {
            main = run("SYSTEM=" + dir.resolve("sys"), "USER_MAGIC_FOLDER_2=" + dir.resolve("excel"),
                    "USER_INSTALL_DIR=" + dir.resolve("inst"), "PRODUCT_NAME=Maple", job(MoveExcel.class));
        } finally {
            System.setOut(out);
        }
        // the host shows the action's status message as it starts
        assertTrue(printed.toString().startsWith("Removing any DLLs from previous versions\n"), printed.toString());
        // Old files land under Uninstall_ plus PRODUCT_NAME inside USER_INSTALL_DIR: the DLL in
        // System and the XLA in Library.
        Path old = dir.resolve("inst/Uninstall_Maple/OldFiles");
        assertEquals("dll", read(old.resolve("System/maple.dll")));
        assertEquals("xla", read(old.resolve("Library/wmimplex.XLA")));
        DataInputStream log = logOf(main, MoveExcel.class);
        // The log holds four length-prefixed strings: each backup folder followed by the folder
        // its file came from, all with a trailing slash.
        String[] folders = {old + "/System/", dir + "/sys/", old + "/Library/", dir + "/excel/"};
        for (int i = 0; i < folders.length; i++) {
            assertEquals(folders[i], chars(log, log.readInt()));
        }
        // Nothing may follow the four strings.
        assertEquals(0, log.available());
    }

    @Test
    void removeRegistryKeyDeletesTheKeyAndItsSubkeys() throws Exception {
        Path file = registry("HKEY_LOCAL_MACHINE\\SOFTWARE\\Tallezo\\13\\InstallDir", "C:\\Maple 13",
                "HKEY_LOCAL_MACHINE\\SOFTWARE\\Tallezo\\13\\Excel\\Library\\Path", "C:\\Office",
                "HKEY_LOCAL_MACHINE\\SOFTWARE\\Tallezo\\130\\InstallDir", "C:\\Maple 130");
        // Deleting key 13 removes its own value and its subkey's value but not key 130, so the
        // match stops at a backslash.
        withRegistry(file, () -> run("REG_KEY_DELETED=", "REG_KEY=HKEY_LOCAL_MACHINE\\SOFTWARE\\Tallezo\\13",
                job(RemoveRegistryKey.class)));
        assertEquals("true", variable("REG_KEY_DELETED"));
        Properties left = new Properties();
        left.load(Files.newInputStream(file));
        // Properties.toString of the one remaining entry.
        assertEquals("{HKEY_LOCAL_MACHINE\\SOFTWARE\\Tallezo\\130\\InstallDir=C:\\Maple 130}", left.toString());
    }

    @Test
    void removeRegistryKeyLeavesAMissingKeyAlone() throws Exception {
        Path file = registry("HKEY_LOCAL_MACHINE\\SOFTWARE\\Tallezo\\130\\InstallDir", "C:\\Maple 130");
        withRegistry(file, () -> run("REG_KEY_DELETED=", "REG_KEY=HKEY_LOCAL_MACHINE\\SOFTWARE\\Tallezo\\13",
                job(RemoveRegistryKey.class)));
        // A key that is not there leaves REG_KEY_DELETED at the empty value passed in.
        assertEquals("", variable("REG_KEY_DELETED"));
    }

    @Test
    void runSubUninstallersLogsEachPlatformsUninstallers() throws Exception {
        // Both lists are comma-separated with empty items; the chosen Linux bundle and the
        // installed Solaris one are both logged.
        Main main = run("CHOSEN_INSTALL_BUNDLE_LIST=Linux,", "ALREADY_INSTALLED=,SUN Solaris",
                "USER_INSTALL_DIR=/opt/maple", job(RunSubUninstallers.class));
        DataInputStream log = logOf(main, RunSubUninstallers.class);
        // The leading int is the count, six uninstallers: Common, FLEXlm, and a Bin and a Jre one
        // for each of the two platforms.
        assertEquals(6, log.readInt());
        String data = "/opt/maple/UninstallerData/";
        // The rest is one string of uninstaller paths, each ending in "*"; available() / 2 turns
        // the remaining bytes into chars.
        assertEquals(data + "CommonUninstallerData/UninstallCommon*" + data + "FLEXlmUninstallerData/UninstallFLEXlm*"
                + data + "LinuxBinUninstallerData/UninstallLinuxBin*" + data + "LinuxJreUninstallerData/UninstallLinuxJre*"
                + data + "SparcSolarisBinUninstallerData/UninstallSparcSolarisBin*"
                + data + "SparcSolarisJreUninstallerData/UninstallSparcSolarisJre*", chars(log, log.available() / 2));
    }

    @Test
    void runSubUninstallersReportsAnUnknownPlatform() {
        String errors = stderrOf(() -> run("CHOSEN_INSTALL_BUNDLE_LIST=X86_64,", "ALREADY_INSTALLED=",
                "USER_INSTALL_DIR=/opt/maple", job(RunSubUninstallers.class)));
        // An unrecognised bundle name is reported on stderr with error 97.
        assertTrue(errors.contains("97: Invalid component name found: X86_64"), errors);
    }

    @Test
    void searchReplaceMTMInsertsThePathSetupBeforeStartup() throws Exception {
        // The file holds just path(path); and the startup block after it, the two places the new
        // text goes between.
        write("toolbox/local/matlabrc.m", "path(path);\ntry\n  % Execute startup M-file, if it exists.\n  startup\n");
        withOs("Linux", () -> run("USER_INSTALL_DIR=" + dir, "DEFAULT_SYM_TOOLBOX_BOOLEAN_1=0",
                "MATLAB_TOOLBOX_FOUND=", "MATLAB_SYMBOLIC_FOUND=YES", "MATLAB_SYMBOLIC_SYMBOLIC_FOUND=",
                job(SearchReplaceMTM.class)));
        // The edited text is written to matlabrc.m.new beside the original.
        String text = read(dir.resolve("toolbox/local/matlabrc.m.new"));
        // The new block, framed by %%%% lines and blank lines, sits between path(path); and try,
        // and adds the symbolic toolbox path since MATLAB_SYMBOLIC_FOUND is YES.
        assertTrue(text.startsWith("path(path);\n\n%%%%"), text);
        assertTrue(text.contains("         addpath([matlabroot,'/toolbox/symbolic']);\n"), text);
        assertTrue(text.endsWith("%%%%\n\ntry\n  % Execute startup M-file, if it exists.\n  startup\n"), text);
    }

    @Test
    void serialNumbersSilentRefusesABadSerialAndNone() {
        // Both variables are preset to x so their removal shows: a refused serial leaves them
        // unset, not empty.
        run("SERIAL=123456789", "SERIAL_NUMBER=x", "SERIAL_NUMBER_CLASS=x", job(SerialNumbersSilent.class));
        assertNull(variable("SERIAL_NUMBER"));
        assertNull(variable("SERIAL_NUMBER_CLASS"));
        // An empty SERIAL is refused the same way.
        run("SERIAL=", "SERIAL_NUMBER=x", "SERIAL_NUMBER_CLASS=x", job(SerialNumbersSilent.class));
        assertNull(variable("SERIAL_NUMBER"));
        assertNull(variable("SERIAL_NUMBER_CLASS"));
    }

    @Test
    void setInstallDirPointsBesideTheInstallFolder() throws Exception {
        run("USER_INSTALL_DIR=" + dir.resolve("Maple 12"), job(SetInstallDir.class));
        // Example: a Maple 12 folder gives a Maple 13 folder beside it, compared with links in the
        // temporary folder's path resolved, hence toRealPath.
        assertEquals(dir.toRealPath().resolve("Maple 13").toString(), variable("USER_MAGIC_FOLDER_1"));
    }

    @Test
    void setMapleDirTakesTheFolderAboveJavaHome() throws Exception {
        run("JAVA_HOME=" + dir.resolve("jre"), job(SetMapleDir.class));
        // MAPLE_FOLDER is the parent of JAVA_HOME, with links resolved.
        assertEquals(dir.toRealPath().toString(), variable("MAPLE_FOLDER"));
    }

    @Test
    void setShortcutDirAddsAFolderOnTheDesktop() {
        run("USER_SHORTCUTS=C:\\Users\\me\\Desktop", job(SetShortcutDir.class));
        // A fixed subfolder name is appended after a backslash.
        assertEquals("C:\\Users\\me\\Desktop\\Maple 9", variable("USER_SHORTCUTS"));
    }

    @Test
    void uninstallShortcutsLogsTheShortcutFolder() throws Exception {
        Main main = run("USER_SHORTCUTS=C:\\Start Menu\\Maple 9", job(UninstallShortcuts.class));
        DataInputStream log = logOf(main, UninstallShortcuts.class);
        // One length-prefixed string, the USER_SHORTCUTS folder, and nothing after it.
        assertEquals("C:\\Start Menu\\Maple 9", chars(log, log.readInt()));
        assertEquals(0, log.available());
    }

    @Test
    void updateMapleInitSetsTheJapaneseLocaleOnTheMac() throws Exception {
        Path init = write("toolbox/maple/mapleinit.m", "try\n  a\ncatch\n  b\nend\n");
        withOs("Mac OS X", () -> run("USER_INSTALL_DIR=" + dir, job(UpdateMapleInit.class)));
        // On a Mac os.name two locale lines, indented four spaces, go in just before catch; the
        // rest of the file is unchanged.
        assertEquals("try\n  a\n    maple('kernelopts(locale=\"ja_JP.UTF-8\")');\n"
                + "    maple('_MessageCatalogue:-SetLocale(\"ja_JP.UTF-8\")');\ncatch\n  b\nend\n", read(init));
    }

    @Test
    void updateMapleInitKeepsTheInitFileWhenTheCopyCannotBeWritten() throws Exception {
        Path init = write("toolbox/maple/mapleinit.m", "try\n  a\ncatch\n  b\nend\n");
        // A folder named mapleinit.m1 stops a file of that name being written; the init file must
        // then stay as it was.
        Files.createDirectories(dir.resolve("toolbox/maple/mapleinit.m1"));
        withOs("Mac OS X", () -> run("USER_INSTALL_DIR=" + dir, job(UpdateMapleInit.class)));
        assertEquals("try\n  a\ncatch\n  b\nend\n", read(init));
    }
}
