/*
 * Resolves the Dock folder on Mac OS X at run time. Authenticated sessions take the path of the
 * Preferences folder (id 981, which PreferencesMF registers). Other sessions try the per-user
 * lookup and fall back to that Preferences path. Elsewhere, and at design time, path is not
 * touched.
 */
package com.zerog.ia.installer.util.magicfolders;

import java.io.IOException;

import unnamed.PlatformInfo;
import unnamed.UserFolderPaths;

public class MacOSXDockMF extends MagicFolder
{
    public MacOSXDockMF()
    {
        id = 1111;
        token = "$MACX_DOCK$";
        visualName = "The Dock";
        flags = 8;
        register();
    }
	public void resolveDefaultPath() 
	{
		try 
		{
			if (!PlatformInfo.isDesignTime()  && PlatformInfo.isMacOSX) 
			{
				if (PlatformInfo.isAuthenticated())
				{
					path=get(981).getPath();                    
				}
				else
				{
					try
					{
						path=UserFolderPaths.resolveUserFolder(id);
						// A null result and an IOException both fall back to the Preferences
						// folder's path.
						if(path == null)
						{
							path=get(981).getPath();
						}
					}
					catch (IOException e)
					{
						System.err.println("Unable to set user's Dock Magic Folder. Using default");
						path=get(981).getPath();
					}
				}
			}
		} 
		catch (Exception e) 
		{
			System.err.println("MagicFolder: Could not set The Dock.");
			e.printStackTrace();
		}
	}
}
