package com.zerog.ia.installer.util.magicfolders;

/**
 * Magic Folder for the all users Windows Start Menu.
 *
 *
 * @see com.zerog.ia.installer.util.magicfolders.CommonProgramsMenuMF
 */
public class CommonStartMenuMF extends AbstractWin32MF {
    public CommonStartMenuMF() {
        // The inherited Windows folder lookup resolves this by id 22, and only outside design
        // time.
        id=22;
        token="$WIN_COMMON_START_MENU$";
        visualName="All Users Start Menu";
        register();
    }
}
