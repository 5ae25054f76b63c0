/*
 * On Windows, joins $MAPLE_FOLDER$, $MAPLE_BIN_FOLDER$ and cmaple.exe into one path, doubles every
 * backslash in it and stores the result in $NEW_MAPLE_FOLDER$; on other systems it sets nothing.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class AddBackSlash extends CustomCodeAction {

    public void install(InstallerProxy ip) {
        String mapleFolder = ip.substitute("$MAPLE_FOLDER$");
        String mapleBinFolder = ip.substitute("$MAPLE_BIN_FOLDER$");
        String fileSep = System.getProperty("file.separator");
        String escChar = System.getProperty("file.separator") 
            + System.getProperty("file.separator");
        String cmdLineStr = "";

        if (System.getProperty("os.name").startsWith("Windows")) {
            cmdLineStr = mapleFolder + fileSep + mapleBinFolder + fileSep 
                + "cmaple.exe";

            // escChar is two backslashes, which as a regex matches one, and a replacement of four
            // yields two literal ones, so C:\M\bin\cmaple.exe becomes C:\\M\\bin\\cmaple.exe.
            cmdLineStr = cmdLineStr.replaceAll(escChar, escChar+escChar);
            ip.setVariable("$NEW_MAPLE_FOLDER$", cmdLineStr);
        }
    }

    public void uninstall(UninstallerProxy up) {

    }

    public String getInstallStatusMessage() {
        return "";
    }

    public String getUninstallStatusMessage() {
        return "";
    }
}
