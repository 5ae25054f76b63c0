/*
 * Installs a three-entry archive into tmp/Maple through Main.run. That install also writes
 * uninstaller.jar, an executable "Uninstall Maple" launcher and install.log into the folder. The
 * tests read those files. They then run the uninstaller as a separate process, either with java
 * -jar in console mode fed scripted input or through the launcher in silent mode. Finally they
 * check its standard output and what is left on disk.
 */
package com.zerog.ia.uninstaller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.installer.Main;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UninstallerTest {
    @TempDir
    File tmp;

    // installs an archive of a file and a folder into tmp/Maple through the installer start
    private File install() throws Exception {
        File zip = new File(tmp, "product.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        String[] names = {"readme.txt", "lib/", "lib/a.txt"};
        for (int i = 0; i < names.length; i++) {
            out.putNextEntry(new ZipEntry(names[i]));
            // File entries hold their own name as bytes, so readme.txt is 10 bytes, the size its
            // log entry records; folder entries are empty.
            out.write(names[i].endsWith("/") ? new byte[0] : names[i].getBytes("UTF-8"));
        }
        out.close();
        File dir = new File(tmp, "Maple");
        assertEquals(0, new Main().run(new String[] {"USER_INSTALL_DIR=" + dir, "PRODUCT_NAME=Maple", zip.getPath()}));
        return dir;
    }

    // runs a command with the given standard input; returns its output, after checking exit code 0
    private static String run(String input, String... command) throws Exception {
        File log = File.createTempFile("run", ".txt");
        // Only standard output is captured, in a temp file read back once the process ends.
        Process process = new ProcessBuilder(command).redirectErrorStream(false).redirectOutput(log).start();
        process.getOutputStream().write(input.getBytes("UTF-8"));
        // Closing the stream after the input tells the child there is no more input.
        process.getOutputStream().close();
        // Any exit code other than 0 fails the test before the output is returned.
        assertEquals(0, process.waitFor());
        String output = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        log.delete();
        return output;
    }

    private static String java() {
        return System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    }

    @Test
    void theInstallWritesTheUninstaller() throws Exception {
        File dir = install();
        JarFile jar = new JarFile(new File(dir, "uninstaller.jar"));
        assertEquals("com.zerog.ia.uninstaller.UnInstaller", jar.getManifest().getMainAttributes().getValue("Main-Class"));
        assertTrue(jar.getEntry("unnamed/UninstallData.class") != null);
        jar.close();
        assertTrue(new File(dir, "Uninstall Maple").canExecute());
        String log = new String(Files.readAllBytes(new File(dir, "install.log").toPath()), "UTF-8");
        assertTrue(log.contains("InstallFile true 10 " + dir + "/readme.txt"), log);
        assertTrue(log.contains("InstallDirectory true false " + dir + "/lib"), log);
        // The uninstaller jar is itself logged as an installed file, with a size of 0.
        assertTrue(log.contains("InstallFile true 0 " + dir + "/uninstaller.jar"), log);
    }

    @Test
    void theConsoleUninstallRemovesWhatWasInstalledAndNamesWhatStays() throws Exception {
        File dir = install();
        File mine = new File(dir, "lib/mine.txt");
        Files.write(mine.toPath(), "mine".getBytes("UTF-8"));
        // Two empty lines are the console input for the uninstall.
        String output = run("\n\n", java(), "-jar", new File(dir, "uninstaller.jar").getPath(), "-i", "console");
        assertTrue(output.contains("PRESS <ENTER> TO BEGIN THE UNINSTALL"), output);
        assertTrue(output.contains(" [------------------|"), output);
        // mine.txt was never installed, so it stays, and lib and the install folder holding it are
        // listed for removal by hand: lib, mine.txt, then the folder.
        assertTrue(output.contains("Please remove the following items by hand:\n\n" + dir + "/lib\n" + mine + "\n" + dir + "\n"), output);
        assertTrue(mine.isFile());
        // Everything installed is gone: lib holds only mine.txt, and the install folder holds only
        // lib.
        assertEquals(1, new File(dir, "lib").list().length);
        assertEquals(1, dir.list().length);
    }

    @Test
    void theLauncherRunsASilentUninstall() throws Exception {
        File dir = install();
        // Silent mode gets no input, shows no ENTER prompt, and removes the install folder
        // entirely.
        String output = run("", new File(dir, "Uninstall Maple").getPath(), "-i", "silent");
        assertTrue(output.contains("Preparing Silent Uninstall..."), output);
        assertTrue(output.contains("All items were successfully uninstalled."), output);
        assertFalse(output.contains("PRESS <ENTER>"), output);
        assertFalse(dir.exists());
    }
}
