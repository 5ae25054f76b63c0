// Stands in for InstallAnywhere's install-log recorder (the type Installer.getInstallInfoManager() returns).
package com.zerog.ia.installer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

public class InstallInfoManager {
    // one line an entry: "<class name> <shouldUninstall> <data>"
    private Vector entries = new Vector();
    private File logFile;

    public void addInstallEntry(Class cls, String data, boolean shouldUninstall) {
        entries.addElement(cls.getName() + " " + shouldUninstall + " " + data);
    }

    public void addUninstallData(Class cls, String data, boolean shouldUninstall) {
        addInstallEntry(cls, data, shouldUninstall);
    }

    // an entry of a class, or of an action instance under its class
    public void addUninstallEntry(Object action, String data, boolean shouldUninstall) {
        addInstallEntry(action instanceof Class ? (Class) action : action.getClass(), data, shouldUninstall);
    }

    // an action instance is logged under its class
    public void registerAction(Object action, String data, boolean shouldUninstall) {
        addInstallEntry(action.getClass(), data, shouldUninstall);
    }

    // the log written by writeInstallLog, in the temporary folder
    public File getLogFile() {
        if (logFile == null) {
            logFile = new File(System.getProperty("java.io.tmpdir"), "install" + System.identityHashCode(this) + ".log");
        }
        return logFile;
    }

    public void writeInstallLog() throws IOException {
        PrintWriter out = new PrintWriter(new FileOutputStream(getLogFile()));
        for (int i = 0; i < entries.size(); i++) {
            out.println(entries.elementAt(i));
        }
        out.close();
    }

    public Vector getEntries() {
        return entries;
    }
}
