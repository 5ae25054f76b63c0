// Stands in for InstallAnywhere's magic folder 254 (no class of it is known): the Windows system folder,
// on the Windows search path after the programs folder.
package com.zerog.ia.installer.util.magicfolders;

public class SystemMF extends AbstractWin32MF {
    public SystemMF() {
        id = 254;
        token = "$SYSTEM$";
        visualName = "Windows System";
        register();
    }
}
