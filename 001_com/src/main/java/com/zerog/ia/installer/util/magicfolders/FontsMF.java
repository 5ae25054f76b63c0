/*
 * Resolves the system fonts folder at run time. On Windows it uses the Win32 folder lookup by id.
 * On Mac it uses either the folder under id 994 plus "/Library/Fonts" or a per-user lookup that
 * falls back to that path. At design time and on other platforms, path is left untouched, and
 * exceptions from the lookups are printed to standard error.
 */
package com.zerog.ia.installer.util.magicfolders;

import java.io.IOException;

import unnamed.PlatformInfo;
import unnamed.Win32Folders;
import unnamed.UserFolderPaths;

/**
 * Magic Folder for the system Fonts directory.
 */

public class FontsMF extends MagicFolder
{
    public FontsMF()
    {
        id = 20;
        token = "$FONTS$";
        visualName="Fonts";
        flags=131072;
        register();
    }

    // override default resolveDefaultPath() method found in MagicFolder class
    public void resolveDefaultPath()
    {
        try
        {
            //Only resolve at run time, not at design time.
            if (!PlatformInfo.isDesignTime())
            {
                // Platforms that are neither Mac nor Windows fall through with no assignment.
                if (!PlatformInfo.isMacClassic && !PlatformInfo.isMacOSX)
                {
                    if (PlatformInfo.isWindowsFamily)
                    {
                        path=Win32Folders.resolveWin32Folder(id);
                    }
                }
                else
                {
                    // Authenticated OS X sessions build the path directly, while other Mac
                    // sessions try UserFolderPaths first.
                    if (PlatformInfo.isMacOSX && PlatformInfo.isAuthenticated())
                    {
                        path=get(994).getPath() + "/Library/Fonts";
                    }
                    else
                    {
                        try
                        {
                            path = UserFolderPaths.resolveUserFolder(id);
                            // A null result and an IOException lead to the same fallback. Any
                            // other exception reaches the outer handler.
                            if(path == null)
                            {
                                path = get(994).getPath() + "/Library/Fonts";
                            }
                        }
                        catch (IOException e)
                        {
                            System.err.println("Unable to set user's Fonts Magic Folder. Using default");
                            path = get(994).getPath() + "/Library/Fonts";
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            System.err.println("MagicFolder: Could not set Fonts.");
            e.printStackTrace();
        }
    }
}
