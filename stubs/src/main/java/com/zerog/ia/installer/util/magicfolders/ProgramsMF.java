// Stands in for InstallAnywhere's magic folder 159 (no class of it is known): the default parent of the
// install folder, the user's home folder.
package com.zerog.ia.installer.util.magicfolders;

public class ProgramsMF extends MagicFolder {
    public ProgramsMF() {
        id = 159;
        token = "$PROGRAMS_DIR$";
        visualName = "Programs Folder";
        flags = 131072;
        register();
    }

    public void resolveDefaultPath() {
        path = System.getProperty("user.home");
    }
}
