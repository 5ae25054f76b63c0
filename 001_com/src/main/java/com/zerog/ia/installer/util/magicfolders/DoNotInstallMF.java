/*
 * Represents the choice not to install anything. Its path is fixed to the text "Do Not Install",
 * and both resolveDefaultPath and update are empty, so neither resolution nor update changes that
 * value.
 */
package com.zerog.ia.installer.util.magicfolders;

/**
 * Magic Folder for "Do Not Install" 
 */

public class DoNotInstallMF extends MagicFolder {

    public DoNotInstallMF() {
        id = 993;
        token = "$DO_NOT_INSTALL$";
        visualName = "Do not install";
        flags = 512;
        path = "Do Not Install";
        register();
    }

    public void resolveDefaultPath() { }

    public void update(Object o) { }
}
