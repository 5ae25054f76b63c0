/*
 * Models an install folder that maps onto a magic folder instead of a fixed location, so its path
 * comes from that folder at run time and a placeholder is used at design time. Both install and
 * installSelf return early unless isInstallable holds: the folder id must not be 993, the resolved
 * path must be non-empty, and the folder must have visual or install children. install runs the
 * superclass install and then either applies Unix permissions or restarts the Mac OS X Dock.
 * installSelf creates the directory, records it for uninstall, sets permissions and returns an
 * IAStatus describing the result.
 */
package com.zerog.ia.installer;

import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.util.magicfolders.CustomizableMF;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MacOSXDockMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.ShortcutsMF;
import com.zerog.ia.installer.util.magicfolders.UserMagicFolder1MF;
import com.zerog.ia.installer.util.magicfolders.UserMagicFolder2MF;
import com.zerog.ia.installer.util.magicfolders.UserMagicFolder3MF;
import com.zerog.ia.installer.util.magicfolders.UserMagicFolder4MF;
import com.zerog.ia.installer.util.magicfolders.UserMagicFolder5MF;

import java.awt.Image;
import java.beans.Beans;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import unnamed.FilePermissions;
import unnamed.DirectoryCreator;
import unnamed.SystemUtil;
import unnamed.ActionRegistry;
import unnamed.CommandReader;
import unnamed.ImageLoader;
import unnamed.InstallFile;

/**
* This is a "virtual" install directory. Contents can reside anywhere, and this action only stores information about the magic folder it is derived from,
* it's destination name, and it's child FileActions. 
*/
public class GhostDirectory extends FileAction {

    /**
     * Shared by all instances: loaded on the first classpath-icon request and reused after that.
     */
    public static Image instanceIcon;
    private MagicFolder destinationFolder;

    /**
     * Lists the four properties serialized for this action; destinationPath is not among them
     * because it is always derived from destinationFolder.
     */
    public static String[] getSerializableProperties(){
        return new String[]{"destinationFolder", "destinationName", "overrideUnixPermissions", "unixPermissions"};
    }

	static { ActionRegistry.register(GhostDirectory.class, "Magic Folder", SystemUtil.isMacOSX ? "com/zerog/ia/designer/images/folderGhostX.png" : "com/zerog/ia/designer/images/folderGhost.gif"); }

    /**
     * Folders flagged as in the classpath get a separate platform-specific icon, cached in
     * instanceIcon; all other folders use the generic class icon.
     */
    public Image getInstanceIcon() {
        if (isInClasspath()) {
            if (instanceIcon == null) {
                if (SystemUtil.isMacOSX) {
                    instanceIcon = ImageLoader.getImage("com/zerog/ia/designer/images/folderGhostXCP.png");
                } else {
                    instanceIcon = ImageLoader.getImage("com/zerog/ia/designer/images/folderGhostCP.gif");
                }
            }
            return instanceIcon;
        }
        else {
            return InstallPiece.getClassIcon(this);
        }
    }

    /**
     * Starts with no visual parent and no listener list.
     */
    public GhostDirectory() {
        visualParent = null;
        listeners = null;
    }

    /**
     * Example: a folder path of /opt/app and a destination name of "" give "Install Directory:
     * /opt/app/" on Unix; IAStatus then takes the text before the first colon, "Install
     * Directory", as the action name.
     */
    public String getLogDescription() {
        return (new StringBuffer()).append("Install Directory:        ").append(getDestinationPath()).append(File.separator).append(getDestinationName()).toString();
    }

    public void install()
        throws Exception
    {
        // Skips both the superclass install and all permission or Dock work when the folder is
        // excluded, has no path, or is empty.
        if (!isInstallable())
            return;
        super.install();
        MagicFolder destinationFolder = getDestinationFolder();
        // On Unix, only the install-directory magic folder gets installer-wide permissions here;
        // customized and user folders get theirs in installSelf when they are created.
        if (SystemUtil.isUnix && (destinationFolder instanceof InstallDirMF)) {
			String path = destinationFolder.getPath();
            // Order of precedence: the installer's Unix permissions on non-Mac systems, then its
            // Mac OS X permissions on Mac OS X, then a default that passes null permissions; a
            // blank string counts as unset.
            if (getInstaller() != null && getInstaller().getUnixPermissions() != null && !"".equals(getInstaller().getUnixPermissions()) && !SystemUtil.isMacOSX) {
                FilePermissions.getInstance().setPermissions(path, getInstaller().getUnixPermissions(), false, true);
            }
            else if (getInstaller() != null && getInstaller().getMacOSXPermissions() != null && !"".equals(getInstaller().getMacOSXPermissions()) && SystemUtil.isMacOSX) {
                if(SystemUtil.hasPermissionOwner()) {
                    // When a permission owner is known, the permission string and the owner are
                    // applied together in one setAttributes call.
                    FilePermissions.getInstance().setAttributes(path, new int[]{0, 1}, new String[]{getInstaller().getMacOSXPermissions(), SystemUtil.getPermissionOwner()});
                }
                else {
                    FilePermissions.getInstance().setPermissions(path, getInstaller().getMacOSXPermissions(), false, true);
                }
            }
            else {
                // Neither installer setting applies, so null permissions are passed; on Mac OS X
                // the owner is still applied when one is known.
                System.err.println("CAN'T GET DEFAULT PERMISSIONS FROM INSTALLER");
                if(SystemUtil.isMacOSX && SystemUtil.hasPermissionOwner()) {
                    FilePermissions.getInstance().setAttributes(path, new int[]{0, 1}, new String[]{null, SystemUtil.getPermissionOwner()});
                }
                else {
                    FilePermissions.getInstance().setPermissions(path, null, false, true);
                }
            }
        }
        else if(SystemUtil.isMacOSX && (
        			(destinationFolder instanceof ShortcutsMF && ((ShortcutsMF)destinationFolder).getMagicFolder() instanceof MacOSXDockMF) ||
        			(destinationFolder instanceof MacOSXDockMF)
        		    )) {
            // Placing items in the Dock folder, either directly or through a shortcuts wrapper,
            // restarts the Dock: its process is killed by pid and Dock.app is opened again.
            SystemUtil.exec((new StringBuffer()).append("kill -9 ").append(findDockPid()).toString(), false, true, "", true);
            SystemUtil.exec("/usr/bin/open /System/Library/CoreServices/Dock.app/", false, true, "", true);
        }
    }

	/**
	 * Runs ps -xa, drops the first line as the header, and scans for the first line that mentions
	 * Dock.app; the pid is that line's first whitespace-separated token, so "  312 ?? 0:01
	 * /System/.../Dock.app/..." gives 312.
	 */
	private int findDockPid() 
		throws Exception
	{
	 	int pid = 0;
	 	String line;
    	try {
            CommandReader bSH = new CommandReader("ps -xa");  //$NON-NLS-1$
    		bSH.readLine();
    		line = bSH.readLine();
    		while(line != null && line.indexOf("Dock.app")==-1) {
    			line = bSH.readLine();
    		}
		} catch (Exception e) {
            // Any failure while reading the process list is logged and rethrown as a plain
            // Exception, so install stops before either exec call.
            System.err.println("Unable to kill the Dock");
            e.printStackTrace();
            throw new Exception("Unable to kill the Dock");
		}
		StringTokenizer st = new StringTokenizer(line);
		return Integer.valueOf(st.nextToken()).intValue();
	}
	
    public IAStatus installSelf() throws Exception {
        // Level 95 is the status's baseline entry; getSuccessLevel ignores it, so a status with no
        // further entries reports SUCCESSFUL.
        IAStatus status = new IAStatus(this, 95);
        if (isInstallable()) {
            String destinationPath = getDestinationPath();
			// Trimmed so that whitespace around the magic folder's path does not reach the created
			// directory or the status fields.
			String path = destinationPath == null ? "" : destinationPath.trim();
            InstallFile file = new InstallFile(path);
            // Setting both fields here marks them as loaded in IAStatus, so IAStatus never falls
            // back to asking this action, whose getDestinationName returns "" or null.
            status.setDestinationPath(InstallFile.getParentPath(file));
            status.setDestinationName(file.getName());
            if (!file.exists()) {
                // Hands creation to DirectoryCreator with the install info manager,
                // InstallDirectory as the entry type and this action's uninstall flag; success is
                // judged only by the existence check that follows.
                DirectoryCreator.createDirectories(file, getInstaller().getInstallInfoManager(), InstallDirectory.class, "false", false, getShouldUninstall(), true);
                if (!file.exists())
                    throw new Exception((new StringBuffer()).append("Failed to create directory: ").append(path).toString());
                // Folders with id 155 get no extra InstallDirectory entry; for all other folders
                // the entry text is "false " followed by the path, for example "false /opt/app".
                if (getDestinationFolder().getId() != 155)
                    getInstaller().getInstallInfoManager().addInstallEntry(InstallDirectory.class, (new StringBuffer()).append("false ").append(path).toString(), getShouldUninstall());
                if(SystemUtil.isUnix) {
                    MagicFolder destinationFolder = getDestinationFolder();
					// Permissions are applied only to newly created customized folders or to user
					// magic folders 1 to 5; every other folder takes the empty branch and keeps
					// whatever permissions creation gave it.
					if (!(destinationFolder instanceof CustomizableMF && ((CustomizableMF)destinationFolder).isCustomized()) &&
						!(destinationFolder instanceof UserMagicFolder1MF) &&
						!(destinationFolder instanceof UserMagicFolder2MF) &&
						!(destinationFolder instanceof UserMagicFolder3MF) &&
						!(destinationFolder instanceof UserMagicFolder4MF) &&
						!(destinationFolder instanceof UserMagicFolder5MF)) {
						// Only customized and user magic folders get their permissions set here.
					}
					else if(getOverrideUnixPermissions()) {
	                	FilePermissions.getInstance().setPermissions(path, getUnixPermissions());
					}
                	else if(getInstaller() != null && getInstaller().getUnixPermissions() != null && !"".equals(getInstaller().getUnixPermissions()) && !SystemUtil.isMacOSX) {
	                	FilePermissions.getInstance().setPermissions(path, getInstaller().getUnixPermissions(), false, true);
	                }
	                else if(getInstaller() != null && getInstaller().getMacOSXPermissions() != null && !"".equals(getInstaller().getMacOSXPermissions()) && SystemUtil.isMacOSX) {
                        if(SystemUtil.hasPermissionOwner()) {
		                    FilePermissions.getInstance().setAttributes(path, new int[]{0, 1}, new String[]{getInstaller().getMacOSXPermissions(), SystemUtil.getPermissionOwner()});
		                }
		                else {
		                    FilePermissions.getInstance().setPermissions(path, getInstaller().getMacOSXPermissions(), false, true);
		                }
	                }
	                else {
	                    System.err.println("CAN'T GET DEFAULT PERMISSIONS FROM INSTALLER");
                        if(SystemUtil.isMacOSX && SystemUtil.hasPermissionOwner()) {
	                        FilePermissions.getInstance().setAttributes(path, new int[]{0, 1}, new String[]{null, SystemUtil.getPermissionOwner()});
	                    }
	                    else {
	                        FilePermissions.getInstance().setPermissions(path, null, false, true);
	                    }
	                }
	            }
            } else {
                // An existing directory is not created, recorded or given new permissions; the
                // status only gains a NOTE entry, which does not change its success level.
                status.addError("Directory already existed", 94);
            }
        }
        return status;
    }

    /**
     * For a customized folder, the id checked is the id of the folder it wraps, so wrapping an
     * excluded folder does not make it installable.
     */
    private boolean isInstallable() {
        int folderId;
        if (getDestinationFolder() instanceof CustomizableMF)
            folderId = ((CustomizableMF) getDestinationFolder()).getMagicFolder().getId();
        else
            folderId = getDestinationFolder().getId();
        // Parses as folderId == 993 ? false : (path check && children check), so id 993 returns
        // false before the path is read.
        return folderId == 993 ? false : true && hasDestinationPath() && hasChildren();
    }

    /**
     * One non-null, non-empty enumeration is enough; a directory with nothing to place in it is
     * not installed.
     */
    private boolean hasChildren() {
        Enumeration visualChildren = getVisualChildren();
        Enumeration installChildren = getInstallChildren();
        boolean found = visualChildren != null && visualChildren.hasMoreElements();
        if (!found && installChildren != null && installChildren.hasMoreElements())
            found = true;
        return found;
    }

    private boolean hasDestinationPath() {
        return getDestinationPath() != null && !getDestinationPath().equals("") ? true : false;
    }

    /**
     * At design time this is the folder's long visual name; at run time it is the last path
     * element of the resolved folder, e.g. "app" for /opt/app. It is null when no folder is set.
     */
    public String getVisualNameSelf() {
        String name = null;
        if (getDestinationFolder() != null)
            if (Beans.isDesignTime()) {
                name = getDestinationFolder().getLongVisualName();
            } else {
				String path = (getDestinationFolder().getPath());
				path = path == null ? "" : path;
                name = (new File(path)).getName();
            }
        return name;
    }

    public void setDestinationFolder(MagicFolder folder) {
        destinationFolder = folder;
    }

    /**
     * Looks up the shared magic folder for the given id.
     */
    public void setDestinationFolder(int folderId) {
        setDestinationFolder(MagicFolder.get(folderId));
    }

    public MagicFolder getDestinationFolder() {
        return destinationFolder;
    }

    /**
     * No path is resolved at design time, so "" is returned; at run time the folder's path is
     * returned untrimmed.
     */
    public String getDestinationPath() {
        if (!Beans.isDesignTime())
			return ((getDestinationFolder().getPath()));
        else
            return "";
    }

    /**
     * A ghost directory has no name of its own: "" normally, and null while the installer writes a
     * script.
     */
    public String getDestinationName() {
        if (!getInstaller().writingScript)
            return "";
        else
            return null;
    }

    public String getClasspath() {
        return getClasspath(true);
    }

    /**
     * At run time both forms resolve to the real path; at design time the folder is shown either
     * as its variable name or as its short name in angle brackets, e.g. "<Desktop>".
     */
    public String getClasspath(boolean useVariableName) {
        if (!Beans.isDesignTime())
			return ((getDestinationFolder().getPath()));
        if (useVariableName)
            return getDestinationFolder().getVariableName();
        else
            return (new StringBuffer()).append("<").append(getDestinationFolder().getShortVisualName()).append(">").toString();
    }

    public boolean haveContentsChanged() {
        return super.contentsChanged;
    }

    /**
     * The rule table is ignored; the result depends only on installability and on whether the
     * folder is supported on this platform.
     */
    public boolean evalInstallRules(Hashtable hashtable) {
        return isInstallable() && getDestinationFolder().isSupported();
    }

    /**
     * Fills in 775 on the first read when the field is null, so later reads see 775 too.
     */
    public String getUnixPermissions() {
        if (unixPermissions == null)
            unixPermissions = "775";  //Default permissions
        return unixPermissions;
    }

}
