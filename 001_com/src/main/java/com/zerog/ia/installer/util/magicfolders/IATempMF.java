/*
 * Reports the installer's common temp directory, computed fresh on each getPath call rather than
 * stored in path.
 */
package com.zerog.ia.installer.util.magicfolders;

import com.zerog.ia.installer.Installer;

/**
 * A Magic Folder for Installer Temp Dir
 */

public class IATempMF extends MagicFolder
{
    public IATempMF()
    {
        id = 1114;
        token = "$INSTALLER_TEMP_DIR$";
        visualName="Installer Temp Directory";
        flags=131072;
        register();
    }

    // override default resolveDefaultPath() method found in MagicFolder class
    public void resolveDefaultPath() { }


    public String getPath()
	{
		String temp = "";
        try {
            Installer installer = getInstaller();
            // If this throws, including when the directory is null, the error is printed and "" is
            // returned.
            temp = Installer.getCommonTempDir().toString();
        }
        catch (Exception e) {
            System.err.println("MagicFolder: Could not set the installer temp directory.");
            e.printStackTrace();
        }
		return temp;
	}
}
