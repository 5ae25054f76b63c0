/*
 * Resolves the Mac Preferences folder, overriding the Macintosh base rule. Authenticated OS X
 * sessions use the folder under id 994 plus "/Library/Preferences" even at design time. Classic
 * Mac and run-time OS X try the per-user lookup first, and other platforms leave path unchanged.
 */
package com.zerog.ia.installer.util.magicfolders;

import java.io.IOException;

import unnamed.PlatformInfo;
import unnamed.UserFolderPaths;

public class PreferencesMF extends AbstractMacintoshMF
{
    public PreferencesMF()
    {
        id = 981;
        token = "$MAC_PREFERENCES$";
        visualName = "Preferences";
        register();
    }
	public void resolveDefaultPath() 
	{
		try 
		{
			// Unlike the next branch, this one has no design-time check.
			if (PlatformInfo.isMacOSX  && PlatformInfo.isAuthenticated())
			{
				path=get(994).getPath() + "/Library/Preferences";
			}
			else if (PlatformInfo.isMacClassic || (PlatformInfo.isMacOSX  && !PlatformInfo.isDesignTime())) 
			{
				try
				{
					path=UserFolderPaths.resolveUserFolder(id);
					// A null result and an IOException both fall back to the id-994 path.
					if(path == null)
					{
						path=get(994).getPath() + "/Library/Preferences";
					}
				}
				catch (IOException e)
				{
					System.err.println("Unable to set user's Preferences Magic Folder. Using default");
					path=get(994).getPath() + "/Library/Preferences";
				}
			}
		} 
		catch (Exception e) 
		{
			System.err.println("MagicFolder: Could not set the " + getShortVisualName() + ".");
			e.printStackTrace();
		}
	}
}
