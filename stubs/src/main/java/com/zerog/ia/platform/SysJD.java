// Stands in for InstallAnywhere's SysJD: the pure-Java side of Sys, done with the JDK.
// Lists are handed back as one string, the items separated by '\u0001'.
package com.zerog.ia.platform;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import unnamed.PlatformInfo;

class SysJD {
    // the folders of Sys's codes that this machine has (temporary, desktop, preferences); else null
    static String getSpecialFolder(int code) {
        String home = System.getProperty("user.home");
        String folder = null;
        if (code == Sys.MACOS_TEMPORARY_FOLDER) {
            folder = System.getProperty("java.io.tmpdir");
        } else if (code == Sys.MACOS_DESKTOP_FOLDER) {
            folder = home + File.separator + "Desktop";
        } else if (code == Sys.MACOS_PREFERENCES_FOLDER) {
            folder = home + File.separator + ".config";
        }
        return folder != null && new File(folder).isDirectory() ? folder : null;
    }

    // the paths of the files and folders named one of the names, in the folder (Sys ends it with '\')
    // and, if asked, below it; null when none
    static String find(String dirPath, String names, boolean includeSubDirs) {
        Vector found = new Vector();
        find(new File(dirPath.substring(0, dirPath.length() - 1)),
                "\u0001" + names + "\u0001", includeSubDirs, found);
        String[] paths = new String[found.size()];
        found.copyInto(paths);
        return PlatformInfo.join(paths, "\u0001");
    }

    private static void find(File dir, String names, boolean includeSubDirs, Vector found) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (names.indexOf("\u0001" + files[i].getName() + "\u0001") != -1) {
                found.addElement(files[i].getPath());
            }
            if (includeSubDirs && files[i].isDirectory()) {
                find(files[i], names, includeSubDirs, found);
            }
        }
    }

    static String getAllHardDrives() {
        File[] roots = File.listRoots();
        String[] paths = new String[roots.length];
        for (int i = 0; i < roots.length; i++) {
            paths[i] = roots[i].getPath();
        }
        return PlatformInfo.join(paths, "\u0001");
    }

    // runs the program with its arguments in the folder ("" = the current one), its output on this one's
    static void startProcessJD(String executable, String arguments, String directory, boolean wait) {
        String[] args = arguments == null ? new String[0] : PlatformInfo.split(arguments, "\u0001");
        String[] command = new String[args.length + 1];
        command[0] = executable;
        System.arraycopy(args, 0, command, 1, args.length);
        ProcessBuilder builder = new ProcessBuilder(command).inheritIO();
        if (directory != null && directory.length() > 0) {
            builder.directory(new File(directory));
        }
        try {
            Process process = builder.start();
            if (wait) {
                process.waitFor();
            }
        } catch (IOException e) {
            System.err.println("SysJD: cannot start " + executable + ": " + e.getMessage());
        } catch (InterruptedException e) {
            System.err.println("SysJD: stopped waiting for " + executable);
        }
    }
}
