package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

/**
 * Simple class that just converts the selected path to be valid for the preconfigure panel.
 * the idea is that "c:\directory\sub-directory\bin" becomes "c:\\directory\\sub-directory\\bin"
 *
 */
public class AddBackSlash extends CustomCodeAction
{

    /**
     * On Windows, joins the Maple folder, bin folder and executable (unless "none") and doubles
     * every separator; elsewhere the Maple folder is used unchanged.
     */
    public void install(InstallerProxy proxy)
    {
        // The three installer variables are trimmed so that stray spaces around a user-entered
        // path do not end up inside the joined path.
        String text = proxy.substitute("$MAPLE_FOLDER$").trim();
        String subFolder = proxy.substitute("$MAPLE_BIN_FOLDER$").trim();
        String fileName = proxy.substitute("$MAPLE_EXECUTABLE$").trim();

        String fileSeparator = System.getProperty("file.separator");
        String fileSeparator2x = System.getProperty("file.separator") + System.getProperty("file.separator");
        String result = "";

        String osType = System.getProperty("os.name");
        // Only Windows paths are escaped. On other systems the Maple folder alone is stored, with
        // no bin folder or executable appended.
        if (osType.startsWith("Windows")) {
            String temp = text + fileSeparator + subFolder;   // add on bin\\maple.exe
            // With "none" the path stops at the bin folder.
            if (!fileName.equals("none"))
                temp = temp + fileSeparator + fileName;

            // replaceAll takes a regex and a replacement string, and both treat a backslash as an
            // escape. So two backslashes match one, and four write two: C:\Maple\bin\maple.exe
            // becomes C:\\Maple\\bin\\maple.exe.
            result = temp.replaceAll(fileSeparator2x,fileSeparator2x + fileSeparator2x);

            proxy.setVariable("$NEW_MAPLE_FOLDER$", result);
        } else {
            proxy.setVariable("$NEW_MAPLE_FOLDER$", text);
        }
        return;
    }

    public void uninstall(UninstallerProxy uninstallerProxy)
    {
    }

    /**
     * Returns a message that tells the user what the custom code is
     * doing or what it has done. This string appears on the progress
     * bar in the installer, and is written into the install log created
     * by Install Anywhere. <BR>
     */
    public String getInstallStatusMessage()
    {
        return "";
    }

    /**
     * Returns a message that tells the user what the custom code is
     * doing or what it has done. This string appears in the progress
     * dialog and in the uninstaller log file.
     */
    public String getUninstallStatusMessage()
    {
        return "";
    }
}
