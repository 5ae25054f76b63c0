// Stands in for InstallAnywhere's ShortcutsMF: the shortcuts folder within another magic folder.
package com.zerog.ia.installer.util.magicfolders;

public class ShortcutsMF extends CustomizableMF {
    public ShortcutsMF(MagicFolder magicFolder) {
        super(magicFolder);
    }

    public MagicFolder getMagicFolder() {
        return magicFolder;
    }
}
