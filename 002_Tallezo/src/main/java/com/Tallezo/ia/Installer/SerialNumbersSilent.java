/*
 * Non-interactive variant: it validates the serial taken from $SERIAL$ and sets SERIAL_NUMBER and
 * SERIAL_NUMBER_CLASS. When the serial is invalid it sets both to null, with no prompt or retry.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class SerialNumbersSilent extends CustomCodeAction {
  public SerialNumbersSilent() {
    super();
  }

  public void install(InstallerProxy ip) {
    SerialNumbersCheck check = new SerialNumbersCheck();
    
    String serial = ip.substitute("$SERIAL$");
    String result = check.Check(serial);
    
    if (result != SerialNumbersCheck.INVALID) {
      // Variable names are passed here without surrounding $ signs.
      ip.setVariable("SERIAL_NUMBER", serial);
      ip.setVariable("SERIAL_NUMBER_CLASS", result);
    } else {
      ip.setVariable("SERIAL_NUMBER", null);
      ip.setVariable("SERIAL_NUMBER_CLASS", null);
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
