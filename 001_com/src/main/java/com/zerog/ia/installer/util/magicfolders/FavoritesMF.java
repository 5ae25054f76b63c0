/*
 * Registers the Windows Favorites folder, which the Win32 base class resolves.
 */
package com.zerog.ia.installer.util.magicfolders;

public class FavoritesMF extends AbstractWin32MF
{
    public FavoritesMF()
    {
        id = 6;
        token = "$WIN_FAVORITES$";
        visualName = "Favorites";
        register();
    }
}
