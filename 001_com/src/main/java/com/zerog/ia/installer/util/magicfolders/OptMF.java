/*
 * Sets path to the fixed "/opt" directory only on Unix. On other platforms path is left unchanged.
 */
package com.zerog.ia.installer.util.magicfolders;

import unnamed.PlatformInfo;

public class OptMF extends MagicFolder
{
    public OptMF()
    {
	    id = 987;
	    token = "$UNIX_OPT$";
	    visualName = "/opt";
	    flags = 4;
        register();
    }
    
	public void resolveDefaultPath() 
	{
		if (PlatformInfo.isUnix) 
		{
			path = "/opt";
		}
	}
}
