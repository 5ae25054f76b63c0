/*
 * builds an archive of four sub-uninstaller scripts and seeds system, macro and shortcut folders,
 * installs with RunSubUninstallers, UninstallShortcuts and MoveExcel in one child JVM, then runs
 * the uninstaller.jar that install wrote in a second JVM. The checks between and after the two
 * runs show each half: install takes maple.dll away, while uninstall runs every script with its
 * own arguments, puts the old files back, drops the old shortcut, keeps other files and removes
 * the install folder.
 */
package com.Tallezo.ia.Installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.installer.Main;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// custom code's uninstall halves, run by the uninstaller that an install with them wrote
class UninstallJobsTest {
    /**
     * a File-typed temporary directory that JUnit creates and deletes for the test
     */
    @TempDir
    File tmp;

    private static void write(File file, String text) throws Exception {
        // parents are made first so nested paths can be written in one call
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    // runs a Java program in its own JVM; returns its output, after checking exit code 0
    private static String java(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        // the children use the running JVM's java
        command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        System.arraycopy(args, 0, command, 1, args.length);
        File log = File.createTempFile("run", ".txt");
        // output goes to a file rather than a pipe, so a child printing much cannot stall while
        // waitFor waits
        Process process = new ProcessBuilder(command).redirectOutput(log).start();
        // closing standard input gives the child end of input at once
        process.getOutputStream().close();
        // a nonzero exit fails here, before the output is read
        assertEquals(0, process.waitFor());
        String output = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        log.delete();
        return output;
    }

    @Test
    void theUninstallerRunsTheCustomCodesUninstall() throws Exception {
        // an archive holding the sub-uninstallers, which print much and leave a mark
        File zip = new File(tmp, "product.zip");
        File marks = new File(tmp, "marks");
        marks.mkdirs();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        String[] scripts = {"CommonUninstallerData/UninstallCommon", "FLEXlmUninstallerData/UninstallFLEXlm",
            "LinuxBinUninstallerData/UninstallLinuxBin", "LinuxJreUninstallerData/UninstallLinuxJre"};
        for (int i = 0; i < scripts.length; i++) {
            out.putNextEntry(new ZipEntry("UninstallerData/" + scripts[i]));
            // each script writes its shell arguments into a marks file named after itself, after
            // printing 30000 lines
            out.write(("seq 1 30000\necho \"$@\" > " + marks + "/" + new File(scripts[i]).getName() + "\n").getBytes("UTF-8"));
        }
        out.close();
        File sys = new File(tmp, "sys");
        File macro = new File(tmp, "macro");
        File shortcuts = new File(tmp, "shortcuts");
        write(new File(sys, "maple.dll"), "old dll");
        write(new File(macro, "wmimplex.XLA"), "old xla");
        write(new File(shortcuts, "Maple 9.lnk"), "");
        write(new File(shortcuts, "other.txt"), "");
        File dir = new File(tmp, "Maple 16");
        // going through toURI and File turns the code source URLs into plain paths, decoding
        // escapes such as spaces
        String classPath = new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath()
                + File.pathSeparator
                + new File(MoveExcel.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // variables first, then the archive path, then the three custom code classes
        java("-cp", classPath, "com.zerog.ia.installer.Main", "USER_INSTALL_DIR=" + dir, "PRODUCT_NAME=Maple",
                "SYSTEM=" + sys, "USER_MAGIC_FOLDER_2=" + macro, "USER_SHORTCUTS=" + shortcuts,
                "CHOSEN_INSTALL_BUNDLE_LIST=Linux", zip.getPath(), "com.Tallezo.ia.Installer.RunSubUninstallers",
                "com.Tallezo.ia.Installer.UninstallShortcuts", "com.Tallezo.ia.Installer.MoveExcel");
        // the install took maple.dll out of SYSTEM
        assertFalse(new File(sys, "maple.dll").exists());

        // -i silent reaches the scripts, as the UninstallCommon mark shows
        java("-jar", new File(dir, "uninstaller.jar").getPath(), "-i", "silent");
        // four marks mean each sub-uninstaller ran
        assertEquals(4, marks.list().length);
        assertEquals("-i silent\n", new String(Files.readAllBytes(new File(marks, "UninstallCommon").toPath())));
        assertFalse(new File(shortcuts, "Maple 9.lnk").exists());
        assertTrue(new File(shortcuts, "other.txt").exists());
        // the dll and xla have their old contents again
        assertEquals("old dll", new String(Files.readAllBytes(new File(sys, "maple.dll").toPath())));
        assertEquals("old xla", new String(Files.readAllBytes(new File(macro, "wmimplex.XLA").toPath())));
        // the install folder, uninstaller.jar included, is gone
        assertFalse(dir.exists());
    }
}
