/*
 * Derives the root of the drive or file system holding the install folder (id 155, which
 * InstallDirMF registers) and caches it in path.
 */
package com.zerog.ia.installer.util.magicfolders;

import unnamed.PlatformInfo;

public class InstallDriveRootMF extends MagicFolder
{
	public InstallDriveRootMF()
	{
		super.id = 156;
		token = "$INSTALL_DRIVE_ROOT$";
		visualName = "Installation Drive Root";
		flags = 131072;
		register();
	}
    // override default resolveDefaultPath() method found in MagicFolder class
    public void resolveDefaultPath()
    {
    }
	public String getPath()
	{
		String root = "";
		String path = "";
    	int separatorIndex = 0;

		// An empty path means the root is not computed yet, and a non-empty cached value is
		// returned as is. If the computed root is "", it is recomputed on the next call.
		if (this.path.equals("")) 
		{
			String separator = System.getProperty("file.separator");
			path = MagicFolder.get(155).getPath();
			if (PlatformInfo.isMacClassic) 
			{
        		// Classic Mac takes the text before the first separator after index 0, so with
        		// separator ":", "HD:Apps:X" gives "HD".
        		separatorIndex = (path.length()>1 ? path.indexOf(separator,1) : 0);
				if (separatorIndex > 0)
				{
					root = path.substring(0, separatorIndex);
				}
			}
			else if (PlatformInfo.isWindowsFamily) 
			{
				// Windows keeps the drive plus the separator, so "C:\\Apps\\X" gives "C:\\". A
				// path starting with the separator yields no root.
				separatorIndex = path.indexOf(separator);
				if (separatorIndex > 0)
				{
					root = path.substring(0, separatorIndex) + separator;
				}
			}
			else if (PlatformInfo.isSolaris || PlatformInfo.isUnix) 
			{
				// Unix roots are just the separator. Platforms matched by no branch leave root
				// empty.
				root = separator;
			}
		}
		else
		{
			root = this.path; 
		}
		this.path = root;
		return PlatformInfo.collapseDoubleSlashes(this.path);
	}
}
