package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class SetShortcutDir extends CustomCodeAction {
  public SetShortcutDir() {
    super();
  }

  public void install(InstallerProxy ip) throws InstallException {
    String sNewVal = ip.substitute("$USER_SHORTCUTS$");
    
    // endsWith is case-sensitive, and the appended separator is always a backslash.
    if (sNewVal.endsWith("Desktop"))
      ip.setVariable("$USER_SHORTCUTS$", sNewVal + "\\Maple 9");
  }
  
  public void uninstall(UninstallerProxy p) throws InstallException {
  }

  public String getInstallStatusMessage() {
    return "";
  }

  public String getUninstallStatusMessage() {
    return "";
  }
}
