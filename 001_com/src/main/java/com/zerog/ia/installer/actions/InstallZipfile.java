/*
 * Variant of InstallFile for archives, registered as "Install Archive" with its own uninstall
 * sequence number. It is always its own classpath root, so it counts as on the classpath exactly
 * when the installer's classpath list contains this object. In that case it shows a distinct icon.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;

import java.awt.Image;

import unnamed.ActionRegistry;
import unnamed.ImageLoader;

public class InstallZipfile extends InstallFile {
    /**
     * Classpath icon loaded on first use and then shared by all instances.
     */
    public static Image archiveIcon;

    static {
        ActionRegistry.register(InstallZipfile.class, "Install Archive", "com/zerog/ia/designer/images/folderArchive.gif");
    }

    public static String[] getSerializableProperties() {
        return new String[]{"unixPermissions", "sourceName", "overrideUnixPermissions", "sourcePath", "shouldUninstall", "destinationName", "fileSize", "macBinary"};
    }

    public static int getUninstallSequenceNum() {
        return 2045;
    }

    public Image getInstanceIcon() {
        if (this.isInClasspath()) {
            if (archiveIcon == null) {
                archiveIcon = ImageLoader.loadImage("com/zerog/ia/designer/images/folderArchiveCP.gif");
            }
            return archiveIcon;
        }
        return InstallPiece.getClassIcon(this);
    }

    /**
     * Ignores its argument; this action keeps no single-item setting.
     */
    public void setSingleItem(boolean b) {
    }

    public boolean isInClasspath() {
        return this.getInstaller().getClasspath().contains(this.rootOfClasspath());
    }

    public FileAction rootOfClasspath() {
        return this;
    }

    public boolean canBeInClasspath() {
        return true;
    }

    public static boolean canBeDisplayed() {
        return false;
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }

    /**
     * A blank inherited name is replaced with an archive-specific placeholder.
     */
    public String getVisualNameSelf() {
        String name = super.getVisualNameSelf();
        if (name == null || name.trim().equals("")) {
            return "Install Archive: <No name specified>";
        }
        return name;
    }
}
