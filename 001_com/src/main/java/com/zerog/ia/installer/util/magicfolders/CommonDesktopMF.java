package com.zerog.ia.installer.util.magicfolders;

/**
 * Magic Folder for the Windows Common Desktop.
 *
 * @see com.zerog.ia.installer.util.magicfolders.CommonStartMenuMF
 */
public class CommonDesktopMF extends AbstractWin32MF {
    public CommonDesktopMF() {
        // The inherited Windows lookup resolves this by id 25, and only outside design time.
        id=25;
        token="$WIN_COMMON_DESKTOP$";
        visualName="All Users Desktop";
        register();
    }
}
