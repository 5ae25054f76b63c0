package com.zerog.ia.installer.util.magicfolders;

import unnamed.PlatformInfo;

/*
 * This Magic Folder is primarily used to find the /Applications directory under a logged on user's "home" directory.
 */
public class MacOSXUserAppsMF extends MagicFolder
{
    public MacOSXUserAppsMF()
    {
        id = 1112;
        token = "$MACX_USER_APPLICATIONS$";
        visualName = "User Applications";
        flags = 8;
        register();
    }

    public void resolveDefaultPath()
    {
        // The path is folder 994's path plus /Applications. Other platforms and design time leave
        // path unchanged.
        if (!PlatformInfo.isDesignTime()  && PlatformInfo.isMacOSX)
        {
            path=get(994).getPath() + "/Applications";
        }
    }
}
