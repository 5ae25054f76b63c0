/*
 * Resolves the current user's desktop folder at run time, with the method chosen by platform. On
 * Mac it uses the folder under id 994 plus "/Desktop", or a per-user lookup that falls back to
 * that path. On Windows it uses the Win32 folder lookup by id. On Unix it uses a ".gnome-desktop"
 * or "Desktop" directory under the user home, whichever exists first. At design time nothing is
 * resolved, and any exception is printed to standard error.
 */
package com.zerog.ia.installer.util.magicfolders;

import java.io.File;
import java.io.IOException;

import unnamed.PlatformInfo;
import unnamed.Win32Folders;
import unnamed.UserFolderPaths;

/**
 * A Magic Folder for the User's Desktop.
 */
public class DesktopMF extends MagicFolder {

    public DesktopMF() {
        id=16;
        token="$DESKTOP$";
        visualName="Desktop";
        flags=131072;
        register();
    }

    // override default resolveDefaultPath() method found in MagicFolder class
    public void resolveDefaultPath() {

        try {
            //Only resolve at run time, not at design time.
            if (!PlatformInfo.isDesignTime())
            {
                if (PlatformInfo.isMacClassic  || PlatformInfo.isMacOSX)
                {
                    // Authenticated OS X sessions skip the per-user lookup and build the path
                    // directly.
                    if (PlatformInfo.isMacOSX && PlatformInfo.isAuthenticated())
                    {
                        path=get(994).getPath() + "/Desktop";                    
                    }
                    else
                    {
                        try
                        {
                            // A null result and an IOException both fall back to the same id-994
                            // path.
                            path = UserFolderPaths.resolveUserFolder(id);
                            if(path == null)
                            {
                                path = get(994).getPath() + "/Desktop";
                            }
                        }
                        catch (IOException e)
                        {
                            System.err.println("Unable to set user's Desktop Magic Folder. Using default");
                            path = get(994).getPath() + "/Desktop";
                        }
                    }
                }
                else if(PlatformInfo.isWindowsFamily)
                {
                    path=Win32Folders.resolveWin32Folder(id);
                }
                else
                {
                    // *ix Desktop Path Handling here
                    if (PlatformInfo.isUnix && (new File(gnomeDesktopPath())).exists()) // Check for Gnome Desktop
                    {
                        // The Gnome directory wins when both exist. If neither exists, or the
                        // platform matches none of these branches, path is not assigned.
                        path = gnomeDesktopPath();
                    }
                    else if (PlatformInfo.isUnix && (new File(desktopPath())).exists()) // Normal *ix Desktop Path
                    {
                        path = desktopPath();
                    }
                }
            }
        }
        catch (Exception e)
        {
            System.err.println("MagicFolder: Could not set Desktop.");
            e.printStackTrace();
        }
    }
    private String gnomeDesktopPath()
    {
        // Uses the file.separator property, so home "/home/u" gives "/home/u/.gnome-desktop".
        return userHomePath() + System.getProperty("file.separator") + ".gnome-desktop";
    }
    private String desktopPath()
    {
        return userHomePath() + System.getProperty("file.separator") + "Desktop";
    }

    private String userHomePath()
    {
        // Both desktop candidates are built from this user.home value.
        return getCanonicalPath(System.getProperty("user.home"));
    }
}
