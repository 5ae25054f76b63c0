/*
 * Computes the install directory from a separate base folder and subpath kept for each of four
 * platform groups: Solaris or other Unix, classic Mac, Mac OS X and Windows. On first use,
 * getMagicFolder and getMagicFolderPath copy the running platform's pair into the inherited
 * CustomizableMF fields. After that copy, the per-platform folder setters no longer change the
 * cached magicFolder. setMagicFolderPath writes one subpath to all four platforms at once, and a
 * null subpath stands for the product name.
 */
package com.zerog.ia.installer.util.magicfolders;

import java.beans.Beans;

import com.zerog.ia.installer.Installer;

import unnamed.PlatformInfo;

/**
 * Dynamic Magic Folder for all Platforms.
 */

public class InstallDirMF extends CustomizableMF
{
	// Data Members
	private MagicFolder solarisFolder = MagicFolder.get(159);
	/**
	 * Every platform starts on the folder registered under id 159, fetched when the instance is
	 * created.
	 */
	private MagicFolder macFolder = MagicFolder.get(159);
	private MagicFolder macXFolder = MagicFolder.get(159);
	private MagicFolder win32Folder = MagicFolder.get(159);
	/**
	 * Null here means "use the product name", as the getters below show.
	 */
	private String solarisFolderPath = null;
	private String macFolderPath = null;
	private String macXFolderPath = null;
	private String win32FolderPath = null;

    static public String[] getSerializableProperties()
    {
        // Each platform's folder and subpath are saved through their own accessor pair, eight
        // values in all.
        return new String[] {"solarisMagicFolder", "macMagicFolder", "macXMagicFolder", "win32MagicFolder",
			"solarisMagicFolderPath", "macMagicFolderPath", "macXMagicFolderPath", "win32MagicFolderPath"};
    }

    public InstallDirMF()
    {
		// No base folder is passed, so getMagicFolder picks one lazily from the platform fields.
		super(null);
        id = 155;
        token = "$USER_INSTALL_DIR$";
        visualName = "Install Folder";
        flags = 131072;
		pathOverridden = false;
        register();
    }

	public void setSolarisMagicFolder(MagicFolder mf)
	{
		solarisFolder = mf;
        // Choosing DoNotInstallMF also sets that platform's subpath to "". getPath then appends
        // nothing, because a blank subpath is skipped.
        if (mf instanceof DoNotInstallMF)
        {
            solarisFolderPath = "";
        }
		// Clearing the override lets the next getPath use folder plus subpath again.
		pathOverridden = false;
	}
	public void setMacMagicFolder(MagicFolder mf)
	{
		macFolder = mf;
        if (mf instanceof DoNotInstallMF)
        {
            macFolderPath = "";
        }
		pathOverridden = false;
	}
	public void setMacXMagicFolder(MagicFolder mf)
	{
		macXFolder = mf;
        if (mf instanceof DoNotInstallMF)
        {
            macXFolderPath = "";
        }
		pathOverridden = false;
	}
	public void setWin32MagicFolder(MagicFolder mf)
	{
		win32Folder = mf;
        if (mf instanceof DoNotInstallMF)
        {
            win32FolderPath = "";
        }
		pathOverridden = false;
	}
	public void  setSolarisMagicFolderPath(String path)
	{
		solarisFolderPath = path;
		pathOverridden = false;
	}
	public void  setMacMagicFolderPath(String path)
	{
		macFolderPath = path;
		pathOverridden = false;
	}
	public void  setMacXMagicFolderPath(String path)
	{
		macXFolderPath = path;
		pathOverridden = false;
	}
	public void  setWin32MagicFolderPath(String path)
	{
		win32FolderPath = path;
		pathOverridden = false;
	}


	public MagicFolder getSolarisMagicFolder()
	{
		return solarisFolder;
	}
	public MagicFolder getMacMagicFolder()
	{
		return macFolder;
	}
	public MagicFolder getMacXMagicFolder()
	{
		return macXFolder;
	}
	public MagicFolder getWin32MagicFolder()
	{
		return win32Folder;
	}
	public String  getSolarisMagicFolderPath()
	{
		// Example: with no subpath and product name "Foo", the install path becomes the base
		// folder plus "Foo".
		if (solarisFolderPath == null)
		{
            Installer installer = getInstaller();

            return installer.getProductName();
		}
		return solarisFolderPath;
	}
	public String  getMacMagicFolderPath()
	{
		if (macFolderPath == null)
		{
            Installer installer = getInstaller();

            return installer.getProductName();
		}
		return macFolderPath;
	}
	public String  getMacXMagicFolderPath()
	{
		if (macXFolderPath == null)
		{
            Installer installer = getInstaller();

            return installer.getProductName();
		}
		return macXFolderPath;
	}
	public String  getWin32MagicFolderPath()
	{
		if (win32FolderPath == null)
		{
            Installer installer = getInstaller();

            return installer.getProductName();
		}
		return win32FolderPath;
	}

    public MagicFolder getMagicFolder()
	{
		// Once cached, this choice stays fixed, since the per-platform setters do not clear it.
		if (this.magicFolder != null)
		{
			return this.magicFolder;
		}
		else
		{
			// Mac OS X is tested first, then classic Mac, then Windows. Any other platform uses
			// the Solaris slot.
			if (PlatformInfo.isMacOSX) 
			{
	        	this.magicFolder = getMacXMagicFolder();
			}
			else if (PlatformInfo.isMacClassic) 
			{
	        	this.magicFolder = getMacMagicFolder();
			}
			else if (PlatformInfo.isWindowsFamily) 
			{
	        	this.magicFolder = getWin32MagicFolder();
			}
			else
			{
	        	this.magicFolder = getSolarisMagicFolder();			
			}
			return this.magicFolder;
		}
    }
	public String getMagicFolderPath()
	{
		// The platform's subpath is copied in only when nothing is stored yet.
		if (super.getMagicFolderPath() == null) 
		{
			if (PlatformInfo.isMacOSX) 
			{
        		setMagicFolderPath(getMacXMagicFolderPath());
			}
			else if (PlatformInfo.isMacClassic) 
			{
        		setMagicFolderPath(getMacMagicFolderPath());
			}
			else if (PlatformInfo.isWindowsFamily) 
			{
        		setMagicFolderPath(getWin32MagicFolderPath());
			}
			else
			{
    			setMagicFolderPath(getSolarisMagicFolderPath());			
			}
		}
		// The copied value was marked pending, so this call normalizes its separators.
		return super.getMagicFolderPath(); 
	}
/**
 * Override setMagicFolderPath to set the paths for all of the InstallDirMF data members as well
 */
 	public void setMagicFolderPath(String path)
	{
		// A null path is ignored, so it cannot clear the stored subpaths.
		if (path != null) 
		{
			setSolarisMagicFolderPath(path);
			setMacMagicFolderPath(path);
			setMacXMagicFolderPath(path);
			setWin32MagicFolderPath(path);
			// The parent stores the value as pending normalization and clears the override.
			super.setMagicFolderPath(path); 
		}
	}

    // override default resolveDefaultPath() method found in MagicFolder class
    public void resolveDefaultPath()
    {
		// if we are in design-time, stay up-to-date on the default install dir for the platform.
        if (Beans.isDesignTime())
		{
			// Only in a java.beans design-time context does this reset all four base folders and
			// every subpath to their defaults. At run time it does nothing.
			this.solarisFolder = MagicFolder.get(159);
			this.macFolder = MagicFolder.get(159);
			this.macXFolder = MagicFolder.get(159);
			this.win32Folder = MagicFolder.get(159);
			pathOverridden = false;
			this.folderPath = null;
			solarisFolderPath = null;
			macFolderPath = null;
			macXFolderPath = null;
			win32FolderPath = null;
			pathPending = false;
		}
    }




}
