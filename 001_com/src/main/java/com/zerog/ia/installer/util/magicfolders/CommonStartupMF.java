package com.zerog.ia.installer.util.magicfolders;

/**
 * Magic Folder for the Windows Common Startup.
 *
 *
 * @see com.zerog.ia.installer.util.magicfolders.CommonStartMenuMF
 */
public class CommonStartupMF extends AbstractWin32MF {
    public CommonStartupMF() {
        // The inherited Windows lookup resolves this by id 24, and only outside design time.
        id=24;
        token="$WIN_COMMON_STARTUP$";
        visualName="All Users Startup";
        register();
    }
}
