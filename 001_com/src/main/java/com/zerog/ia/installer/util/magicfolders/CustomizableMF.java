/*
 * Computes a folder path from a base magic folder plus a relative subpath, unless a caller has set
 * an explicit path that overrides both. setMagicFolder and setMagicFolderPath clear the override
 * flag, while setPath (also reached through update) sets it, so the most recent kind of setter
 * decides. Subclasses supply getMagicFolder. getPath joins that folder's string form with the
 * normalized subpath and then runs variable substitution on the result.
 */
package com.zerog.ia.installer.util.magicfolders;

import java.io.File;

import unnamed.VariableSet;
import unnamed.FolderSelection;
import unnamed.PlatformInfo;

/**
 * A magic folder whose default folder can be changed or overridden.
 */

public abstract class CustomizableMF extends MagicFolder {

    public MagicFolder magicFolder;
    public String folderPath;

    /**
     * True once setPath has stored an explicit path. While it is true, getPath returns that path
     * instead of base folder plus subpath.
     */
    public boolean pathOverridden;
    /**
     * Marks folderPath as not yet normalized. getMagicFolderPath rewrites its separators once and
     * then clears this flag.
     */
    public boolean pathPending;

    public VariableSet variables;


    static public String[] getSerializableProperties()
    {
        // These names match the setMagicFolder and setMagicFolderPath setters rather than the
        // folderPath field.
        return new String[] {"magicFolder", "magicFolderPath"};
    }

    public CustomizableMF(MagicFolder magicFolder)
    {
        // Shared variable set that getPath uses to substitute variables in the final path.
        variables=VariableSet.getInstance();
        this.magicFolder = magicFolder;
        folderPath = null;

        pathOverridden = false;
        pathPending = false;
    }

    public void setMagicFolder(MagicFolder magicFolder)
    {
        this.magicFolder = magicFolder;
        pathOverridden = false;
    }

    public void setMagicFolderPath(String folderPath)
    {
        this.folderPath = folderPath;
        pathOverridden = false;
        pathPending = true;
    }

    public abstract MagicFolder getMagicFolder();

    public boolean isCustomized()
    {
        return pathOverridden;
    }

    public String getMagicFolderPath()
    {
        if ((pathPending)&&(folderPath != null))
        {
            // Example: "a\\b/c" first becomes "a/b/c", then each slash becomes the platform
            // separator, so Windows ends with "a\\b\\c".
            folderPath = folderPath.replace('\\', '/');
            folderPath = folderPath.replace('/', PlatformInfo.fileSeparatorChar);
            folderPath = PlatformInfo.collapseDoubleSlashes(folderPath);
            pathPending = false;
        }

        // Collapsed again on every call, including calls after the one-time normalization above.
        return PlatformInfo.collapseDoubleSlashes(folderPath);
    }

    public void resolveDefaultPath() {
    }

    public void setPath(String path)
    {
        super.setPath(path);
        pathOverridden = true;
    }

    /**
     * A DoNotInstallMF replaces the base folder and a FolderSelection is reduced to its string.
     * Any other value must be a String, or the cast throws ClassCastException.
     */
    public void update(Object o)
    {
        if (o instanceof DoNotInstallMF){
            setMagicFolder((MagicFolder)o);
        } else {
            if(o instanceof FolderSelection)
                o=o.toString();
            // check for Do Not Install situation
            if (((String)o).equalsIgnoreCase("Do Not Install"))
            {
                // The text "Do Not Install" in any letter case selects the folder registered under
                // 993, the id that DoNotInstallMF registers.
                setMagicFolder(MagicFolder.get(993));
            }
            else
            {
                setPath((String)o);
            }
        }
    }

    public String getPath()
    {
        String substitutedPath = "";

        // When MagicFolder.isActive() is false, the empty string goes through substitution and is
        // returned.
        if (MagicFolder.isActive())
        {
            if (pathOverridden)
            {
                substitutedPath = super.getPath();
            }
            else
            {
                // Example: base "C:\\Program Files" and subpath "MyApp" give "C:\\Program
                // Files\\MyApp" on Windows. A blank subpath adds nothing.
                substitutedPath = getMagicFolder().toString();

                String temp = getMagicFolderPath();
                if ((temp != null)&&(!temp.trim().equals("")))
                {
                    substitutedPath += File.separator + temp;
                }

                if ((substitutedPath != null)&&(!substitutedPath.trim().equals("")))
                {
                    // At design time on non-Unix hosts a leading separator is dropped, so
                    // "\\Apps\\X" becomes "Apps\\X".
                    if ( (PlatformInfo.isDesignTime()) && (substitutedPath.startsWith(File.separator)) && (!PlatformInfo.isUnix))
                    {
                        substitutedPath = substitutedPath.substring(1, substitutedPath.length());

                    }
                    // On Unix other than Mac OS X, spaces become underscores, so "My App" becomes
                    // "My_App".
                    if ((PlatformInfo.isSolaris || PlatformInfo.isUnix)&&(!PlatformInfo.isMacOSX))
                    {
                        substitutedPath = substitutedPath.replace(' ', '_');
                    }
                }
                else
                {
                    substitutedPath = "";
                }
            }
        }

        // Substitution runs last, on overridden and computed paths alike.
        return PlatformInfo.collapseDoubleSlashes(variables.substitute(substitutedPath));
    }

    public boolean usesDefaultLocation()
    {
       // A path counts as the default location only when nothing has overridden it and the base
       // folder is not a UserMagicFolder.
       return (!pathOverridden && !(this.getMagicFolder() instanceof UserMagicFolder));
    }
}
