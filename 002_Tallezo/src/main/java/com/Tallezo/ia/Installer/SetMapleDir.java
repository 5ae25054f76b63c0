/*
 * Stores the canonical parent of $JAVA_HOME$ in $MAPLE_FOLDER$. For example, /opt/app/jre gives
 * /opt/app/jre/../, which resolves to /opt/app.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class SetMapleDir extends CustomCodeAction {

  public SetMapleDir() {
    super();
  }

  public void install(InstallerProxy ip) {
    String separator = System.getProperty("file.separator");
    String sNewVal = ip.substitute("$JAVA_HOME$") + separator + ".." + separator;

    String sPath = "";
    try {
      sPath = (new File( sNewVal )).getCanonicalPath();
      ip.setVariable("$MAPLE_FOLDER$", sPath);
    } catch (Exception e) {
      // On any exception, the variable is set to the string "none" instead.
      ip.setVariable("$MAPLE_FOLDER$", "none");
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
