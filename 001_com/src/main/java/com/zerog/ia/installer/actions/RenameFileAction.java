/*
 * Renames one file from oldPath to newPath when installed; it may be used only as a post-action.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;

import java.io.File;

import unnamed.ActionRegistry;

public class RenameFileAction extends FileAction {
    private String oldPath = null;
    private String newPath = null;

    static {
        ActionRegistry.register(RenameFileAction.class, "RenameFile", null);
    }

    /**
     * Must be called before installSelf, since both paths are turned into File objects there.
     */
    public void setPaths(String oldName, String newName) {
        this.oldPath = oldName;
        this.newPath = newName;
    }

    public IAStatus installSelf() throws Exception {
        File newFile = new File(this.newPath);
        File oldFile = new File(this.oldPath);
        IAStatus status = new IAStatus(this, 99);
        // An existing target is deleted first, but only when the source also exists. A missing
        // source therefore leaves the target alone and adds no error.
        if (newFile.exists() && oldFile.exists()) {
            newFile.delete();
        }
        if (oldFile.exists() && !oldFile.renameTo(newFile)) {
            status.addError("Unable to rename " + this.oldPath + " to " + this.newPath, 97);
        }
        return status;
    }

    public static boolean canBeDisplayed() {
        return false;
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return true;
    }
}
