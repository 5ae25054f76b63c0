// Stands in for InstallAnywhere's MagicFolder: a named folder of the target system, and their registry.
package com.zerog.ia.installer.util.magicfolders;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.VariableManager;
import unnamed.ZeroGUtil;

public abstract class MagicFolder implements Serializable {
    // the folder classes of this package, by id: made on first use, all at once by registerAll()
    private static final String[][] CLASSES = {
        {"6", "FavoritesMF"}, {"16", "DesktopMF"}, {"19", "NethoodMF"}, {"20", "FontsMF"},
        {"22", "CommonStartMenuMF"}, {"23", "CommonProgramsMenuMF"}, {"24", "CommonStartupMF"},
        {"25", "CommonDesktopMF"}, {"155", "InstallDirMF"}, {"156", "InstallDriveRootMF"},
        {"157", "SystemDriveRootMF"}, {"159", "ProgramsMF"}, {"254", "SystemMF"}, {"981", "PreferencesMF"},
        {"983", "ChewableItemsMF"}, {"987", "OptMF"}, {"993", "DoNotInstallMF"}, {"994", "UserHomeMF"},
        {"996", "JavaHomeMF"}, {"997", "ExtensionsMF"}, {"998", "ControlPanelsMF"}, {"999", "AppleMenuMF"},
        {"1111", "MacOSXDockMF"}, {"1112", "MacOSXUserAppsMF"}, {"1114", "IATempMF"},
    };
    private static Hashtable folders = new Hashtable();
    private static Installer installer;

    public int id = -1;
    public String token;
    public String visualName;
    public int flags;
    public String path = "";
    public String value;
    public String label;
    public int kind;

    public static synchronized MagicFolder get(int id) {
        MagicFolder folder = (MagicFolder) folders.get(Integer.valueOf(id));
        for (int i = 0; folder == null && i < CLASSES.length; i++) {
            if (CLASSES[i][0].equals(String.valueOf(id))) {
                try {
                    folder = (MagicFolder) Class.forName(MagicFolder.class.getPackage().getName() + "."
                            + CLASSES[i][1]).newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("MagicFolder " + id + ": " + e);
                }
            }
        }
        return folder;
    }

    // makes every folder anew, each resolving its path on this machine (the installer's start)
    public static synchronized void registerAll() {
        folders.clear();
        for (int i = 0; i < CLASSES.length; i++) {
            get(Integer.parseInt(CLASSES[i][0]));
        }
    }

    // the tokens of the registered folders, as variable names
    public static synchronized Vector getVariableNames() {
        Vector names = new Vector();
        for (Enumeration e = folders.keys(); e.hasMoreElements(); ) {
            Object key = e.nextElement();
            if (key instanceof String) {
                names.addElement(((String) key).substring(1, ((String) key).length() - 1));
            }
        }
        return names;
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

    // the installer of this run, made when there is none yet
    public Installer getInstaller() {
        if (installer == null) {
            new Installer();
        }
        return installer;
    }

    // registers the folder by id and token; a value already set for its token variable is its path
    public void register() {
        Object value = token == null ? null : VariableManager.getInstance().getVariable(token);
        folders.put(Integer.valueOf(id), this);
        if (token != null) {
            folders.put(token, this);
        }
        resolveDefaultPath();
        if (value != null) {
            // the folder holds it from now on
            VariableManager.getInstance().setVariable(token, null);
            setPath(value.toString());
        }
    }

    public void resolveDefaultPath() {
    }

    public void loadPath() {
        resolveDefaultPath();
    }

    public String getCanonicalPath(String path) {
        try {
            return new File(path).getCanonicalPath();
        } catch (IOException e) {
            return path;
        }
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
