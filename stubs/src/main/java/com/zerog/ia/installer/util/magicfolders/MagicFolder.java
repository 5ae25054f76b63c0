// Stands in for InstallAnywhere's MagicFolder: a named folder of the target system, and their registry.
package com.zerog.ia.installer.util.magicfolders;

import com.zerog.ia.installer.Installer;

import java.io.Serializable;
import java.util.Hashtable;

import unnamed.VariableManager;
import unnamed.ZeroGUtil;

public abstract class MagicFolder implements Serializable {
    // the folder classes made on first use, by id
    private static final String[][] CLASSES = {
        {"155", "com.zerog.ia.installer.util.magicfolders.InstallDirMF"},
        {"159", "com.zerog.ia.installer.util.magicfolders.ProgramsMF"},
        {"993", "com.zerog.ia.installer.util.magicfolders.DoNotInstallMF"},
    };
    private static Hashtable folders = new Hashtable();
    private static Installer installer;

    public int id = -1;
    public String token;
    public String visualName;
    public int flags;
    public String path = "";

    public static synchronized MagicFolder get(int id) {
        MagicFolder folder = (MagicFolder) folders.get(Integer.valueOf(id));
        for (int i = 0; folder == null && i < CLASSES.length; i++) {
            if (CLASSES[i][0].equals(String.valueOf(id))) {
                try {
                    folder = (MagicFolder) Class.forName(CLASSES[i][1]).newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("MagicFolder " + id + ": " + e);
                }
            }
        }
        return folder;
    }

    // the folder whose token is the variable $name$, or null
    public static MagicFolder forVariable(String name) {
        return (MagicFolder) folders.get(name.startsWith("$") ? name : "$" + name + "$");
    }

    // folders resolve their paths at install time, not in the designer
    public static boolean isActive() {
        return !ZeroGUtil.isDesignTime();
    }

    public static void setInstaller(Installer current) {
        installer = current;
    }

    public Installer getInstaller() {
        return installer;
    }

    // registers the folder by id and token; a value already set for its token variable is its path
    public void register() {
        folders.put(Integer.valueOf(id), this);
        if (token != null) {
            folders.put(token, this);
        }
        resolveDefaultPath();
        Object value = token == null ? null : VariableManager.getInstance().getVariable(token);
        if (value != null) {
            setPath(value.toString());
        }
    }

    public void resolveDefaultPath() {
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void update(Object o) {
        setPath(o.toString());
    }

    public String getShortVisualName() {
        return visualName;
    }

    public String getLongVisualName() {
        return visualName;
    }

    public String getVariableName() {
        return token;
    }

    // flags: 1 Windows, 2 Mac OS Classic, 4 Unix, 8 Mac OS X, 131072 every platform
    public boolean isSupported() {
        return (flags & 131072) != 0 || (ZeroGUtil.isWindowsFamily && (flags & 1) != 0)
                || (ZeroGUtil.isMacClassic && (flags & 2) != 0) || (ZeroGUtil.isMacOSX && (flags & 8) != 0)
                || (!ZeroGUtil.isWindowsFamily && !ZeroGUtil.isMacClassic && !ZeroGUtil.isMacOSX && (flags & 4) != 0);
    }

    public String toString() {
        return getPath();
    }
}
