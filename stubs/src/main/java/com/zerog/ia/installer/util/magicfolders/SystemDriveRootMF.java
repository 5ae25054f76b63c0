// Stands in for InstallAnywhere's magic folder 157 (no class of it is known): the root of the Windows
// system drive, which the Windows search path compares with the install drive root.
package com.zerog.ia.installer.util.magicfolders;

public class SystemDriveRootMF extends AbstractWin32MF {
    public SystemDriveRootMF() {
        id = 157;
        token = "$SYSTEM_DRIVE_ROOT$";
        visualName = "System Drive Root";
        register();
    }
}
