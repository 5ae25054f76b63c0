/*
 * Action that does nothing: installing returns a status built with code 99, the uninstall hook
 * returns null, and the visual name is always "Nothing". It can be neither displayed nor used as a
 * pre- or post-action.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;

import unnamed.ActionRegistry;

public class None extends Action {
    static {
        ActionRegistry.register(None.class, "None", null);
    }

    public static int getUninstallSequenceNum() {
        return 100;
    }

    public IAStatus installSelf() {
        return new IAStatus(this, 99);
    }

    public static String[] receiveUninstallData(String data) {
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
}
