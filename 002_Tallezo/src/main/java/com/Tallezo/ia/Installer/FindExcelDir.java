/*
 * Finds the Excel macro library folder on Windows. It reads the InstallRoot Path registry value
 * for Office 10.0 and falls back to Office 9.0. Under that path it tries the Library, Macrolib and
 * Makro subfolders in turn. On success it sets $USER_MAGIC_FOLDER_2$ to that folder and
 * $EXCEL_EXISTS$ to "true". Otherwise it logs error 97 with manual-copy instructions. If neither
 * registry value exists, nothing is set or logged.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.SimpleRegistryManager;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class FindExcelDir extends CustomCodeAction {
  public FindExcelDir() {
  }

  public void install(InstallerProxy ip) throws InstallException {

    CustomError custErr = (CustomError)ip.getService(CustomError.class);
    SimpleRegistryManager regMgr =
        (SimpleRegistryManager)ip.getService(SimpleRegistryManager.class);
    String regKey  = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Office\\10.0\\Excel\\InstallRoot";
    String regEntry = "Path";

    Object rv = null;
    // A NullPointerException from the lookup is treated the same as a missing value.
    try { rv = regMgr.getRegistryKeyValue(regKey, regEntry); }
    catch (NullPointerException e) {}
    // This fallback runs only when the Office 10.0 key gave nothing.
    if (rv == null) {
        String regKey1 = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Office\\9.0\\Excel\\InstallRoot";
        String regEntry1 = "Path";
        try { rv = regMgr.getRegistryKeyValue(regKey1, regEntry1); }
        catch (NullPointerException e) {}
    }
    if (rv != null) {
        custErr.setLogDescription("Locate Excel Macro Library directory");
        String winPath = (String)rv;
        // The registry path is joined to the folder name without a separator, so it must already
        // end in a backslash. For example, "C:\Office\" gives "C:\Office\Library".
        File excelDir = new File(winPath + "Library");
        if (!excelDir.isDirectory()) {
            excelDir = new File(winPath + "Macrolib");
            if (!excelDir.isDirectory()) {
                /* Localized name of the macro library folder */
                excelDir = new File(winPath + "Makro");
                if (!excelDir.isDirectory()) {
                    // The error is only recorded for the log. The action returns normally and
                    // installation continues.
                    custErr.appendError("Could not determine your Microsoft Excel Macro Library directory (looked in " + winPath + "\\Library, plus language variations).", 97);
                    custErr.setRemedialText("Please determine the Excel Macro Library directory and copy WMIMPLEX.xla and WMIMPLEX.hlp there manually.");
                }
            }
        }
        // This is checked again because the fallback chain may end at a Makro folder that does not
        // exist.
        if (excelDir.isDirectory()) {
            ip.setVariable("$USER_MAGIC_FOLDER_2$", excelDir.getAbsolutePath());
            ip.setVariable("$EXCEL_EXISTS$", "true");
        }
        // The log is written whenever a registry path was found, whether or not a folder matched.
        custErr.log();
    }
  }

  public void uninstall(UninstallerProxy up) throws InstallException {
  }
  public java.lang.String getInstallStatusMessage() {
    return "Get Excel path";
  }

  public java.lang.String getUninstallStatusMessage() {
    String message = "";

    return message;
  }
}
