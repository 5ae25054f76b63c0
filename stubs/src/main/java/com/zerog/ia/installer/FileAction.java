// Stands in for InstallAnywhere's FileAction: an action on a file or folder below its visual parent.
package com.zerog.ia.installer;

import com.zerog.ia.installer.util.ZipLayer;

import java.io.File;
import java.util.Hashtable;

public abstract class FileAction extends Action {
    public static String sep = File.separator;

    public String destinationName;
    public String sourceName;
    public String sourcePath;
    public String unixPermissions;
    public boolean overrideUnixPermissions;
    public boolean macBinary;
    public boolean singleItem;
    public boolean contentsChanged;
    public boolean contentsModified;

    // the folder the file goes in: the parent folder's path and name, ending with a separator
    public String getDestinationPath() {
        InstallPiece parent = getVisualParent();
        if (parent instanceof FileAction) {
            FileAction folder = (FileAction) parent;
            return folder.getDestinationPath() + folder.getDestinationName() + sep;
        }
        return destinationDirectory;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String name) {
        destinationName = name;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String name) {
        sourceName = name;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String path) {
        sourcePath = path;
    }

    public boolean hasSource() {
        return sourceName != null;
    }

    // the source file on disk, at build time
    public String makeSourcePath() {
        return sourcePath == null || sourcePath.equals("") ? sourceName : sourcePath + sep + sourceName;
    }

    // the entry of the installer's archive that holds the file: "<sourcePath>/<sourceName>"
    public String makeZipArchivePath() {
        if (sourceName == null) {
            return sourcePath;
        }
        return sourcePath == null || sourcePath.equals("") ? sourceName : sourcePath + "/" + sourceName;
    }

    public boolean getMacBinary() {
        return macBinary;
    }

    public void setMacBinary(boolean macBinary) {
        this.macBinary = macBinary;
    }

    public boolean getOverrideUnixPermissions() {
        return overrideUnixPermissions;
    }

    public void setOverrideUnixPermissions(boolean override) {
        overrideUnixPermissions = override;
    }

    public String getUnixPermissions() {
        return unixPermissions;
    }

    public void setUnixPermissions(String permissions) {
        unixPermissions = permissions;
    }

    public boolean isInClasspath() {
        return getInstaller() != null && getInstaller().getClasspath().contains(rootOfClasspath());
    }

    public FileAction rootOfClasspath() {
        return this;
    }

    public boolean canBeInClasspath() {
        return false;
    }

    public void setSingleItem(boolean singleItem) {
        this.singleItem = singleItem;
    }

    public boolean haveContentsChanged() {
        return contentsChanged;
    }

    public void contentsHaveChanged() {
        contentsChanged = true;
        contentsModified = true;
    }

    // with no destination name (a Delete by path or target, a rename), the action's class description
    public String getVisualNameSelf() {
        return getDestinationName() != null ? getDestinationName() : getClassDescription();
    }

    public void zipTo(ZipLayer zipLayer, Hashtable hashtable) {
        try {
            super.zipTo(zipLayer, hashtable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
