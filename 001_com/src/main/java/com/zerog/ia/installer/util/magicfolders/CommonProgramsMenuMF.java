package com.zerog.ia.installer.util.magicfolders;

/**
 * Magic Folder for the Windows Common Programs Menu.
 *
 *
 * @see com.zerog.ia.installer.util.magicfolders.CommonStartMenuMF
 */
public class CommonProgramsMenuMF extends AbstractWin32MF {
    public CommonProgramsMenuMF() {
        // The inherited Windows folder lookup resolves this by id 23, and only outside design
        // time.
        id=23;
        token="$WIN_COMMON_PROGRAMS_MENU$";
        visualName="All Users Programs Menu";
        register();
    }
}
