package com.zerog.ia.installer.util.magicfolders;

/**
 * Magic Folder for the Windows Nethood directory.
 */

public class NethoodMF extends AbstractWin32MF
{
    public NethoodMF()
    {
        // The inherited Windows lookup resolves this by id 19, and only outside design time.
        id = 19;
        token = "$WIN_NETHOOD$";
        visualName="Nethood";
        register();
    }
}
