// Stands in for InstallAnywhere's install-log recorder (the type Installer.getInstallInfoManager() returns).
package com.zerog.ia.installer;

import java.util.Vector;

public class InstallInfoManager {
    // one line an entry: "<class name> <shouldUninstall> <data>"
    private Vector entries = new Vector();

    public void addInstallEntry(Class cls, String data, boolean shouldUninstall) {
        entries.addElement(cls.getName() + " " + shouldUninstall + " " + data);
    }

    public void addUninstallData(Class cls, String data, boolean shouldUninstall) {
        addInstallEntry(cls, data, shouldUninstall);
    }

    // an action instance is logged under its class
    public void registerAction(Object action, String data, boolean shouldUninstall) {
        addInstallEntry(action.getClass(), data, shouldUninstall);
    }

    public Vector getEntries() {
        return entries;
    }
}
