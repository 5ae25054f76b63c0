/*
 * Creates an installer folder action: at install time it joins destination path and name, creates
 * the folder if missing, and applies Unix or macOS permissions. It records "<removeRecursively>
 * <fullPath>" as uninstall data and then installs each visual child. The static uninstall methods
 * parse that same string and delete the folder, forcing removal of contained files when the flag
 * is "true". At build time it writes an empty zip directory entry before the superclass zips its
 * own data.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installable;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.events.EndEvent;
import com.zerog.ia.installer.util.ZipLayer;

import java.awt.Image;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import unnamed.ZeroGFilePermissions;
import unnamed.ZeroGDirectoryCreator;
import unnamed.ZeroGPlatform;
import unnamed.ZeroGActionRegistry;
import unnamed.ZeroGStartEvent;
import unnamed.ZeroGBuildLog;
import unnamed.ZeroGImages;
import unnamed.ZeroGFile;
import unnamed.ZeroGZipEntry;

public class InstallDirectory extends FileAction {

	public static Image classpathIcon = null;
	static {
		// Runs once when the class loads; the icon path depends on whether the designer runs on
		// macOS X.
		ZeroGActionRegistry.register(InstallDirectory.class, "Create Folder", ZeroGPlatform.isMacOSX ? "com/zerog/ia/designer/images/folderX.png" : "com/zerog/ia/designer/images/folder.gif");
	}
	
	/**
	 * Stored as the "true"/"false" prefix of the uninstall data; at uninstall it becomes the force
	 * flag of deleteRecursive.
	 */
	public boolean removeRecursively;
	
	public boolean contentsChanged = false;

	public static String[] getSerializableProperties() {
		return new String[] {
			"unixPermissions",
			"sourceName",
			"overrideUnixPermissions",
			"sourcePath",
			"shouldUninstall",
			"destinationName",
			"removeRecursively",
			"macBinary",
		};
	}
	public static int getUninstallSequenceNum() {
		return 8600;
	}
	public static boolean getUninstallReverse() {
		return true;
	}
	/**
	 * Splits at the first space only, so a path containing spaces stays whole: "true /opt/My App"
	 * gives "/opt/My App". A string with no space makes substring(0,-1) throw.
	 */
	public static String getUninstallFilePath(String installString) {
		long size = -1;
		Object modDate = null;
		int s = installString.indexOf(" ");
		String remRecString = installString.substring(0,s);
		String fileString = installString.substring(s + 1);
		return fileString;
	}
	public static String getUninstallDisplayName(String installString) {
		String filePath = getUninstallFilePath(installString);
		if(filePath != null) {
			return(new ZeroGFile(filePath).getName());
		}
		return("");
	}
	/**
	 * Returns the path when it could not be removed, and an empty array when it was removed or was
	 * already gone.
	 */
	public static String[] receiveUninstallData(String installString) {
		int size = 0;
		Object modDate = null;
		int s = installString.indexOf(" ");
		String remRecString = installString.substring(0,s);
		String fileString = installString.substring(s + 1);
		// Any prefix other than exactly "true" counts as false.
		boolean remRec = remRecString.equals("true");
		File f = new File(fileString);
		if(f.exists()) {
			if(!deleteRecursive(f,remRec)) {
				return(new String[] {fileString});
			} else {
				return(new String[] { });
			}
		} else {
			return(new String[] { });
		}
	}
	/**
	 * Children are deleted first because a non-empty directory cannot be deleted. A plain file is
	 * deleted only when force is set, and the call reports false either way. With force false, any
	 * file left keeps the folder non-empty, so the final delete fails and the folder is returned
	 * as not removed.
	 */
	public static boolean deleteRecursive(File f, boolean force) {
		if(f.isDirectory()) {
			String[] subFiles = f.list();
			if( subFiles != null && subFiles.length>0 ) {
				for(int i=0; i<subFiles.length; i++) {
					deleteRecursive(new File(f,subFiles[i]),force);
				}
			}
			// The Finder metadata file would otherwise keep an emptied folder from being deleted.
			if(ZeroGPlatform.isMacOSX) {
				new File(f, ".DS_Store").delete();
			}
			return(f.delete());
		} else {
			if (force) f.delete();
			return(false);
		}
	}
	public boolean getRemoveRecursively() {
		return(removeRecursively);
	}
	public void setRemoveRecursively(boolean s) {
		removeRecursively = s;
	}

	/**
	 * Creates a directory that will be created in the Destination
	 *
	 */
	public InstallDirectory() {
		super();
		setDestinationName("New Folder");
		setNodeExpanded(false);
		removeRecursively = false;
	}
	/**
	 *  Gets the instance-specific icon for this class
	 */
	public Image getInstanceIcon() {
		// The classpath icon is loaded on first use and cached in the static field shared by all
		// instances.
		if(isInClasspath()) {
			if(InstallDirectory.classpathIcon == null) {
				if(ZeroGPlatform.isMacOSX) {
					InstallDirectory.classpathIcon =
							ZeroGImages.loadImage("com/zerog/ia/designer/images/folderXCP.png");
				} else {
					InstallDirectory.classpathIcon =
							ZeroGImages.loadImage("com/zerog/ia/designer/images/folderCP.gif");
				}
			}
			return(InstallDirectory.classpathIcon);
		} else {
			return(InstallPiece.getClassIcon(this));
		}
	}
	public void zipTo(ZipLayer zl, Hashtable h) {
		String s = makeZipArchivePath();
		if (s != null && !s.equals("")) {
			// The trailing slash marks a directory entry; it has no data, hence size zero.
			ZeroGZipEntry ze = new ZeroGZipEntry(s + "/");
			ze.setSize(0L);
			if (getDestinationName() != null) {
				zl.putEntry(ze);
			} else {
				ZeroGBuildLog.getInstance().log(getVisualNameSelf() + ": No source directory selected", false);
			}
		}
		// The superclass is zipped whether or not the entry was written.
		super.zipTo(zl,h);
	}
	/**
	 * Performance the installation specific activity required by this piece
	 */
	public void install() throws Exception {
		// Nothing happens when the install rules reject this action, and the children are skipped
		// too.
		if(evalInstallRules(null)){
			processEvent(new ZeroGStartEvent(this));
			try {
				IAStatus status = installSelf();
				IAStatusLog.getInstance().addStatus(status);
			} catch (Exception e){
				IAStatus status = new IAStatus(getLogDescription());
				status.setDestinationPath(getDestinationPath());
				status.setDestinationName(getDestinationName());
				Enumeration e1 = getVisualChildren();
				// With children, each child action whose own rules pass is logged as failed, and
				// then the exception is rethrown so none of them is installed.
				if(e1 == null){
					status.addError(97);
					IAStatusLog.getInstance().addStatus(status);
				} else{
					status.addError(e.getMessage(),96,"All Install Actions Beneath this Directory have not been installed.");
					IAStatusLog.getInstance().addStatus(status);
					while (e1.hasMoreElements()) {
						InstallPiece ip = (InstallPiece)e1.nextElement();
						if(ip instanceof Action){
							if(ip.evalInstallRules(null)){
								status = new IAStatus(ip,"Install Parent Directory '" + getVisualNameSelf() + "' failed!",97);
								IAStatusLog.getInstance().addStatus(status);
							}
						}
					}
				}
				throw e;
			}
			// A failing child is only printed, so the remaining siblings are still installed.
			processEvent(new EndEvent(this));
			Enumeration e = getVisualChildren();
			if (e != null) {
					while (e.hasMoreElements()) {
							InstallPiece ip = (InstallPiece)e.nextElement();
							if(ip!= null && ip instanceof Installable){
								try {
							((Installable) ip ).install();
								} catch (Exception ee){
								  System.err.println("exception occurred while installing");
								  ee.printStackTrace();
						    }
							}
					 }
		    }
		}
	}
	/**
	 * Returns a description suitable for use in an install log  
	 */
	public String getLogDescription() {
		// Path and name are joined without a separator, so the path must already end with one,
		// e.g. "C:\Apps\" + "New Folder".
		return "Install Directory:        " + getDestinationPath() +
		                                        getDestinationName() +
		                                        File.separator;
	}
	public IAStatus installSelf() throws Exception {
		return(installSelf(true));
	}
	public IAStatus installSelf(boolean allowEvent) throws Exception{
		IAStatus status = new IAStatus(this,95);
		String destPath = getDestinationPath();
		// With no destination path, the method returns a null status without creating or recording
		// anything.
		if(destPath == null || destPath.equals("")) {
			return(null);
		}
		String fullPath = destPath + getDestinationName();
		// On Windows, a bare drive such as "D:" becomes "D:\" so the File names the drive root.
		if(ZeroGPlatform.isWindowsFamily && fullPath.endsWith(":")){
			fullPath += File.separator;
		}
		File f = new ZeroGFile(fullPath);
		if(!f.exists()) {
			// Only a folder that did not already exist is created and given permissions; an
			// existing folder keeps its own.
			ZeroGDirectoryCreator.createDirectory(f, getInstaller().getInstallInfoManager(), 
                    InstallDirectory.class,
					(removeRecursively ? "true" : "false"), false, getShouldUninstall(), true);
			// Precedence: the action's own override, then the installer's Unix permissions (not on
			// macOS), then the installer's macOS permissions (on macOS only), else the fallback.
			// With the authenticator flag set, setAttributes also assigns the admin group.
			if (ZeroGPlatform.isUnix) { 
				if (getOverrideUnixPermissions()) {
					if (ZeroGPlatform.isMacOSX && ZeroGPlatform.hasAuthenticatorIconFlag()) {
						ZeroGFilePermissions.getInstance().setAttributes(fullPath, new int[] { 0, 1 }, new String[] { getUnixPermissions(), ZeroGPlatform.getAdminGroup() });
					} else {
						ZeroGFilePermissions.getInstance().setPermissions(fullPath, getUnixPermissions()); 
					}
				} else if ((getInstaller() != null) && 
						(getInstaller().getUnixPermissions() != null) && !("".equals(getInstaller().getUnixPermissions())) && 
						(!ZeroGPlatform.isMacOSX)) {
					ZeroGFilePermissions.getInstance().applyPermissions(fullPath, getInstaller().getUnixPermissions(), false, true); 
				} else if ((getInstaller() != null) &&
						(getInstaller().getMacOSXPermissions() != null) && !("".equals(getInstaller().getMacOSXPermissions())) &&
						(ZeroGPlatform.isMacOSX)) {
					if (ZeroGPlatform.hasAuthenticatorIconFlag()) {
						ZeroGFilePermissions.getInstance().setAttributes(fullPath, new int[] { 0, 1 }, new String[] { getInstaller().getMacOSXPermissions(), ZeroGPlatform.getAdminGroup() });
					} else {
						ZeroGFilePermissions.getInstance().setPermissions(fullPath, getInstaller().getMacOSXPermissions());
					}
				} else {
					System.err.println("CAN'T GET DEFAULT PERMISSIONS FROM INSTALLER");
					if (ZeroGPlatform.isMacOSX && ZeroGPlatform.hasAuthenticatorIconFlag()) {
						ZeroGFilePermissions.getInstance().setAttributes(fullPath, new int[] { 0, 1 }, new String[] { getInstaller().getMacOSXPermissions(), ZeroGPlatform.getAdminGroup() });
					} else {
						ZeroGFilePermissions.getInstance().applyPermissions(fullPath, (String) null, false, true);
					}
				}
			}
		} else {
			// The exception reaches install(), which logs the child failures.
			if(!f.isDirectory()) {
				throw new Exception("Cannot replace existing file with a directory");
			}
			// An existing folder is reported with code 94 but is still recorded for uninstall
			// below.
			status.addError("Directory already existed",94);
		}
		// installSelf() passes true; a false argument creates the folder without recording
		// uninstall data.
		if(allowEvent) {
			getInstaller().getInstallInfoManager().addUninstallData(InstallDirectory.class,
				(removeRecursively ? "true" : "false") + " " + fullPath,getShouldUninstall() );
		}
		status.setDestinationPath(fullPath);
		return(status);
	}
	public void setSingleItem(boolean f) {}  // No-op
    
	@Override
    public boolean haveContentsChanged() {
		// Reads the superclass flag, not the contentsChanged field declared here.
		return(super.contentsModified);
	}
	@Override
    public void declone(InstallPiece source) {
		super.declone(source);
		// A decloned copy is marked as changed after the superclass copies the source.
		contentsHaveChanged();
	}
	public boolean canBeInClasspath() {
		return(true);
	}
	public static boolean canBeDisplayed() {
		return(Installer.featureIsEnabled(Action.baseFeatureSet));
	}

	public boolean hasInstallPermissions() {
		return(Installer.featureIsEnabled(Action.baseFeatureSet));
	}

	public static boolean canBePreAction() {
		return(false);
	}
	public static boolean canBePostAction() {
		return(false);
	}

	public String getUnixPermissions() {
		// The default "775" is written back into the field, so later reads return the same value.
		if (unixPermissions == null) {
			unixPermissions = "775";
		}
		return unixPermissions;
	}

	public String getVisualNameSelf() {
		String name= super.getVisualNameSelf();
		// An unnamed folder is labelled "Create" when it has no source path and "Install" when it
		// has one.
		if (name == null || name.trim().equals("")) {
			String source = getSourcePath();
			if (source == null || source.trim().equals("")) {
				return("Create Folder: <No name specified>");
			} else {
				return("Install Folder: <No name specified>");
			}
		} else {
			return(name);
		}
	}
}
