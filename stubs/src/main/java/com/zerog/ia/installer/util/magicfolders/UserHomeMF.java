// Stands in for InstallAnywhere's magic folder 994 (no class of it is known): the user's home folder.
package com.zerog.ia.installer.util.magicfolders;

public class UserHomeMF extends MagicFolder {
    public UserHomeMF() {
        id = 994;
        token = "$USER_HOME$";
        visualName = "User Home";
        flags = 131072;
        register();
    }

    public void resolveDefaultPath() {
        path = System.getProperty("user.home");
    }
}
