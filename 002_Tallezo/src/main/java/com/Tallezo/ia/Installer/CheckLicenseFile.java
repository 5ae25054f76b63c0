package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

/**
 * Sets $LICENSE_FILE_EXISTS$ to the string "true" or "false" for later installer steps.
 */
public class CheckLicenseFile extends CustomCodeAction
{
    public void install(InstallerProxy proxy) throws InstallException   {
        // check license file exist and non-zero content
        String licenseFileName = proxy.substitute("$USER_INSTALL_DIR$") + "/license/license.dat";
        File licenseFile = new File(licenseFileName);
        // An empty license file is treated the same as a missing one.
        if (licenseFile.exists() && (licenseFile.length() > 0))
            proxy.setVariable("$LICENSE_FILE_EXISTS$", "true");
        else
            proxy.setVariable("$LICENSE_FILE_EXISTS$", "false");
        
        return;
    }

    public void uninstall(UninstallerProxy uninstallerProxy) throws InstallException {
      }
    
      public String getInstallStatusMessage() {
         //  Returns a message that tells the user what the custom code is
         //  doing or has done. This string appears on the progress bar in
         //  the installer, and is written into the install log created by
         //  Install Anywhere. <BR>
         return "";
      }
    
      public String getUninstallStatusMessage() {
         //  Returns a message that tells the user what the custom code is
         //  doing or what it has done. This string appears in the progress
         //  dialog and in the uninstaller log file.
         return  "";
      }    
}
