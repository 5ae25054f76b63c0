/*
 * Sets $USER_MAGIC_FOLDER_1$ to a canonical "Maple 13" folder beside the install directory. For
 * example, C:\Apps\Tool gives C:\Apps\Tool\..\Maple 13, which resolves to C:\Apps\Maple 13.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class SetInstallDir extends CustomCodeAction {

  public SetInstallDir() {
    super();
  }

  public void install(InstallerProxy ip) {
    String separator = System.getProperty("file.separator");
    String sNewVal = ip.substitute("$USER_INSTALL_DIR$") + separator + 
                     ".." + separator + "Maple 13";

    String sPath = "";
    try {
      sPath = (new File(sNewVal)).getCanonicalPath();
      ip.setVariable("$USER_MAGIC_FOLDER_1$", sPath);
    } catch (Exception e) {
      // If canonicalization throws, the literal text $PROGRAMS_DIR$ plus the folder name is stored
      // instead.
      ip.setVariable("$USER_MAGIC_FOLDER_1$", "$PROGRAMS_DIR$" + separator + "Maple 13");
    }

  }
  
  public void uninstall(UninstallerProxy p) {
  }

  public String getInstallStatusMessage() {
    return "";
  }

  public String getUninstallStatusMessage() {
    return "";
  }
}
