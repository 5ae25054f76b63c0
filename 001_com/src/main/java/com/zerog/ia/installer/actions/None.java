package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;

import unnamed.ActionRegistry;

public class None extends Action {
    public static Class noneClass;

    static {
        ActionRegistry.register(noneClass == null ? (noneClass = class$("com.zerog.ia.installer.actions.None")) : noneClass, "None", null);
    }

    public static int getUninstallSequenceNum() {
        return 100;
    }

    public IAStatus installSelf() {
        return new IAStatus(this, 99);
    }

    public static String[] receiveUninstallData(String v) {
        return null;
    }

    public static boolean canBeDisplayed() {
        return false;
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }

    public String getVisualNameSelf() {
        return "Nothing";
    }

    public static Class class$(String v) {
        try {
            return Class.forName(v);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
