// Stands in for InstallAnywhere's ZGPathManager: resolves the installer variables in a path.
package com.zerog.ia.installer.util;

import unnamed.VariableManager;

public class ZGPathManager {
    private static ZGPathManager instance;

    public static synchronized ZGPathManager getInstance() {
        if (instance == null) {
            instance = new ZGPathManager();
        }
        return instance;
    }

    // a path is kept as given; it is resolved when used
    public String encodePath(String path) {
        return path;
    }

    public String resolvePath(String path) {
        return VariableManager.getInstance().substitute(path);
    }
}
