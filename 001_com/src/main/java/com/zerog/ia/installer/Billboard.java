/*
 * Describes a billboard image by a path and a file name, and packs that image into the build
 * archive. When the custom-graphics feature is off, the getters reset the stored path to the
 * default folder and report the default visual name. A stored path-plus-name pair matching the
 * generated JPEG is also swapped for the default GIF name. zipTo reads both getters, and so these
 * resets, before adding the file between begin and end zip events; checkRules defers to the
 * parents.
 */
package com.zerog.ia.installer;

import com.zerog.ia.installer.util.ZipLayer;

import java.util.Enumeration;
import java.util.Hashtable;

import unnamed.ZeroGBuildLog;
import unnamed.ZeroGClassInfo;
import unnamed.ZeroGFileUtil;
import unnamed.ZeroGZipBeginEvent;
import unnamed.ZeroGZipEndEvent;

public class Billboard extends InstallPiece implements Cloneable, SimpleImageResourceUser {
  public String imagePath;
  public String imageName;
  public static final String defaultBillboardPath =
      "com/zerog/ia/installer/images/";
  public static final String defaultBillboardName = "billboardImage.gif";
  public static final String defaultBillboardVisualName = "(default)";
  public static final String DESCRIPTION = "Billboard";

  static {
    ZeroGClassInfo.register(Billboard.class, "Billboard", null);
  }


  public static String[] getSerializableProperties() {
    return new String[] {"imagePath", "imageName"};
  }


  public static String getDefaultImagePath() {
    return "com/zerog/ia/installer/images/billboardImage.gif";
  }


  public void setDefaultLocaleStrings() {
    this.setImagePath(Billboard.defaultBillboardPath);
    this.setImageName(Billboard.defaultBillboardName);
  }


  public void setImageAbsolute(boolean b) {
  }


  /**
   * The path is stored in encoded form; zipTo resolves it again through the same path manager
   * before adding the file.
   */
  public void setImagePath(String s) {
    this.imagePath = InstallPiece.pathManager.encodePath(s);
  }


  public String getImagePath() {
    // This overwrites the field itself, not only the returned value, so a custom path set earlier
    // is lost after the first read while the feature is off.
    if (!(Installer.featureIsEnabled(Installer.FEATURE_CUSTOM_GRAPHICS))) {
      this.imagePath = Billboard.defaultBillboardPath;
    }
    return this.imagePath;
  }


  public String getVisualNameSelf() {
    String s = this.getImageName();
    // Since && binds tighter than ||, this reads "feature off, or both name and path are the
    // defaults"; with the feature on and a custom name, the name is returned unchanged.
    if (!(Installer.featureIsEnabled(Installer.FEATURE_CUSTOM_GRAPHICS)) || (Billboard.defaultBillboardName.equals(s))
        && (Billboard.defaultBillboardPath.equals(this.getImagePath()))) {
      s = Billboard.defaultBillboardVisualName;
    }
    return s;
  }


  public void setImageName(String s) {
    this.imageName = s;
  }


  public String getImageName() {
    // The check uses the path and name joined together: "com/zerog/ia/installer/images/" plus
    // "BillboardGen.jpg" matches, and the stored name becomes the default GIF.
    if ("com/zerog/ia/installer/images/BillboardGen.jpg".equals(this.imagePath + this.imageName)) {
      this.imageName = "billboardImage.gif";
    }
    return this.imageName;
  }


  public boolean checkRules() {
    // Returns true at the first parent whose rules pass; a null enumeration or no parents gives
    // false.
    Enumeration e = this.getInstallParents();
    if (e != null) { // It has parents
      while (e.hasMoreElements()) {
        InstallPiece ip = (InstallPiece)e.nextElement();
        if (ip.checkRules())
          return true;
      }
    }

    return false;
  }


  public void zipTo(ZipLayer zo, Hashtable fileCRCDBHashtable) {
    // On a missing path or name only the missing-resource report is made, and no begin or end
    // event is fired.
    if (this.getImagePath() == null || this.getImageName() == null) {
      ZeroGBuildLog.getInstance().reportMissingResource(this.getVisualNameSelf() + " <> ", false);
      return;
    }
    this.processEvent(new ZeroGZipBeginEvent(this));
    try {
      zo
          .addFile(InstallPiece.pathManager.resolvePath(this.getImagePath()),
              "imagePath", this.getImageName(), "imageName", this, 0,
              ZeroGFileUtil.resolveFile(this.getImagePath(), this.getImageName()));
    } catch (Exception e) {
      // The exception is logged and not rethrown, so the end event below still follows every begin
      // event.
      e.printStackTrace();
      ZeroGBuildLog.getInstance().reportFileError(this.getVisualNameSelf(), this.getImageName(),
          InstallPiece.pathManager.resolvePath(this.getImagePath()), e.getMessage());
    }
    this.processEvent(new ZeroGZipEndEvent(this));
  }


  public Object clone() {
    // Hands a new Billboard to the InstallPiece clone routine as the object to fill.
    return super.clone(new Billboard());
  }
  
  public String[] getExternalizedProperties()
	{
	  return new String[] {"imagePath","imageName"};
	}
}
