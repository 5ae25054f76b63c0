package com.zerog.ia.installer.util.magicfolders;

import unnamed.PlatformInfo;
import unnamed.UserFolderPaths;

public abstract class AbstractMacintoshMF extends MagicFolder
{
	public AbstractMacintoshMF()
	{
		flags=2;
	}

	/**
	 * Lookup failures are logged rather than thrown, so path keeps whatever value it had before
	 * this call.
	 */
	public void resolveDefaultPath()
	{
		try
		{
			// if OSX, only resolve default path when playing back rather then at design time.
			if (PlatformInfo.isMacClassic || (PlatformInfo.isMacOSX && !PlatformInfo.isDesignTime()))
			{
				path=UserFolderPaths.resolveUserFolder(getId());
			}
		}
		catch (Exception e)
		{
			System.err.println("MagicFolder: Could not set the " + getShortVisualName() + ".");
			e.printStackTrace();
		}
	}
}
