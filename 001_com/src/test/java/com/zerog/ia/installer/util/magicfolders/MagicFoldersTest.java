/*
 * Each test runs Main.run with user.home pointed at the temp folder and optional NAME=value
 * arguments. It then reads the resulting variables from the shared VariableManager. Folders that
 * do not apply on this machine read as "", the Unix ones resolve to real paths, and an argument
 * replaces a computed value. The assertions expect a Unix-like machine, with "/" as the root, /opt
 * and ":" as the list separator. The last test calls loadPath on three MagicFolder types directly.
 */
package com.zerog.ia.installer.util.magicfolders;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.util.magicfolders.priv.AllVolumesMF;
import com.zerog.ia.installer.util.magicfolders.priv.ClassPathStringMF;
import com.zerog.ia.installer.util.magicfolders.priv.PathStringMF;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.VariableManager;

// the magic folders as installer variables, read after a run of the installer start
class MagicFoldersTest {
    @TempDir
    File tmp;

    // runs the installer start with the user's home folder at home
    private static void run(File home, String... args) {
        // The real home is saved and restored in finally, so a failing run does not leave other
        // tests with the temp folder as home.
        String old = System.getProperty("user.home");
        System.setProperty("user.home", home.getPath());
        try {
            assertEquals(0, new Main().run(args));
        } finally {
            System.setProperty("user.home", old);
        }
    }

    private static Object variable(String name) {
        return VariableManager.getInstance().getVariable(name);
    }

    /**
     * Each named variable must be exactly "", and the name is shown if one is not.
     */
    private static void assertEmpty(String[] names) {
        for (int i = 0; i < names.length; i++) {
            assertEquals("", variable(names[i]), names[i]);
        }
    }

    @Test
    void windowsFoldersAreEmptyHereUntilSet() {
        run(tmp);
        assertEmpty(new String[] {"WIN_FAVORITES", "WIN_NETHOOD", "WIN_COMMON_START_MENU", "WIN_COMMON_PROGRAMS_MENU",
            "WIN_COMMON_STARTUP", "WIN_COMMON_DESKTOP", "SYSTEM", "SYSTEM_DRIVE_ROOT"});
        // Given as an argument, SYSTEM becomes what $SYSTEM$ is substituted with.
        run(tmp, "SYSTEM=" + tmp);
        assertEquals(tmp.getPath(), VariableManager.getInstance().substitute("$SYSTEM$"));
    }

    @Test
    void macFoldersAreEmptyHere() {
        run(tmp);
        assertEmpty(new String[] {"MAC_APPLE_MENU", "MAC_CHEWABLE", "MAC_CONTROL_PANELS", "MAC_EXTENSIONS",
            "MAC_PREFERENCES", "MACX_DOCK", "MACX_USER_APPLICATIONS", "FONTS"});
    }

    @Test
    void unixFoldersResolveOnThisMachine() throws Exception {
        run(tmp);
        assertEquals("/opt", variable("UNIX_OPT"));
        // USER_HOME and PROGRAMS_DIR both follow the user.home set by run.
        assertEquals(tmp.getPath(), variable("USER_HOME"));
        assertEquals(tmp.getPath(), variable("PROGRAMS_DIR"));
        assertEquals("", variable("DESKTOP"));
        new File(tmp, "Desktop").mkdir();
        run(tmp);
        // DESKTOP stays "" until home/Desktop exists, then holds its canonical path, so the
        // comparison also uses getCanonicalPath.
        assertEquals(new File(tmp, "Desktop").getCanonicalPath(), variable("DESKTOP"));
    }

    @Test
    void javaHomeIsTheRunningJavaUnlessGiven() throws Exception {
        run(tmp);
        String home = new File(System.getProperty("java.home")).getCanonicalPath();
        assertEquals(home, variable("JAVA_HOME"));
        // JAVA_EXECUTABLE is JAVA_HOME plus "/bin/java".
        assertEquals(home + "/bin/java", variable("JAVA_EXECUTABLE"));
        run(tmp, "JAVA_HOME=" + tmp + "/jre");
        assertEquals(tmp + "/jre", VariableManager.getInstance().substitute("$JAVA_HOME$"));
        // With JAVA_HOME set to tmp/jre, JDK_HOME becomes its parent tmp and the executable
        // tmp/jre/bin/java.
        assertEquals(tmp.getPath(), variable("JDK_HOME"));
        assertEquals(tmp + "/jre/bin/java", variable("JAVA_EXECUTABLE"));
    }

    @Test
    void theInstallFolderIsInTheHomeFolderUnlessGiven() {
        run(tmp, "PRODUCT_NAME=Maple");
        // With no install folder given, it is home plus "/" plus PRODUCT_NAME, here tmp/Maple.
        assertEquals(tmp + "/Maple", variable("USER_INSTALL_DIR"));
        assertEquals("/", variable("INSTALL_DRIVE_ROOT"));
        run(tmp, "USER_INSTALL_DIR=" + tmp + "/opt/maple");
        assertEquals(tmp + "/opt/maple/bin", VariableManager.getInstance().substitute("$USER_INSTALL_DIR$/bin"));
    }

    @Test
    void theInstallerTempFolderIsTheSystemsTempFolder() {
        run(tmp);
        assertEquals(System.getProperty("java.io.tmpdir"), variable("INSTALLER_TEMP_DIR"));
    }

    @Test
    void pathListsComeFromTheLauncherOrTheDefaults() throws Exception {
        new File(tmp, "classes").mkdir();
        new File(tmp, "lib.jar").createNewFile();
        // The class path property lists the folder tmp/classes and the file tmp/lib.jar.
        System.setProperty("lax.nl.env.classpath", tmp + "/classes:" + tmp + "/lib.jar");
        try {
            MagicFolder path = new PathStringMF();
            path.loadPath();
            // With this property set, the path list is the fixed default of five bin folders.
            assertEquals("/bin:/usr/bin:/usr/local/bin:/opt/gnu/bin:/usr/gnu/bin", path.getPath());
            MagicFolder classPath = new ClassPathStringMF();
            classPath.loadPath();
            // The folder is kept as is, while the jar is replaced by the folder holding it:
            // tmp/classes:tmp.
            assertEquals(tmp + "/classes:" + tmp, classPath.getPath());
        } finally {
            // Cleared so the property does not reach later tests.
            System.clearProperty("lax.nl.env.classpath");
        }
        MagicFolder volumes = new AllVolumesMF();
        volumes.loadPath();
        assertEquals("/", volumes.getPath());
    }
}
