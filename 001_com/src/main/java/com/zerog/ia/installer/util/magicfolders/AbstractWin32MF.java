package com.zerog.ia.installer.util.magicfolders;

import unnamed.PlatformInfo;
import unnamed.Win32Folders;

/**
 * A base Magic Folder for all Windows specific Magic Folders.
 */
public abstract class AbstractWin32MF extends MagicFolder {
    public AbstractWin32MF() {
        flags=1;
    }

    /**
     * Off Windows or at design time path is left unchanged, and a lookup exception is only logged,
     * never thrown.
     */
    public void resolveDefaultPath() {
        try {
            //Only resolve on Windows and not at design time.
            if (PlatformInfo.isWindowsFamily && !PlatformInfo.isDesignTime()) {
                path=Win32Folders.resolveWin32Folder(getId());
            }
        } catch (Exception e) {
            System.err.println("MagicFolder: Could not set " + getShortVisualName() + ".");
            e.printStackTrace();
        }
    }
}
