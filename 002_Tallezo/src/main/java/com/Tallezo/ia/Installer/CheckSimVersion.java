/*
 * Looks for MapleSim's launch.ini under the Maple folder's toolbox, trying the bin.win copy before
 * the X86_64 one. When one is found, it reads license/version.txt into MAPLE_RELEASE and
 * MAPLE_VERSION, sets MAPLESIM_FOUND and deletes that launch.ini.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class CheckSimVersion extends CustomCodeAction {

    public void install(com.zerog.ia.api.pub.InstallerProxy ip) {
        File ld = null;
        String filepath = "";
        File file = null; 
        String mapleRelease = "";
        String mapleVersion = "";
        String sep = System.getProperty("file.separator");
        String installDir = ip.substitute("$MAPLE_FOLDER$");
        String filepath_x64 = new String(installDir + sep+ "toolbox"+sep+"MapleSim"+ sep+ "bin.X86_64_WINDOWS"+ sep+ "launch.ini");
        String filepath_win = new String(installDir + sep+ "toolbox"+sep+"MapleSim"+ sep+ "bin.win"+ sep+ "launch.ini");
        File file_win = new File(filepath_win);
        File file_x64 = new File(filepath_x64);

        if( file_win.exists() && file_win.canRead() ) {
            file = file_win;
            filepath = filepath_win;
        }
        else if( file_x64.exists() && file_x64.canRead() ) {
            file = file_x64;
            filepath = filepath_x64;
        }
        // filepath is non-empty only when one of the two launch.ini files was readable.
        if( filepath.length() > 0 ) {
            try {
                String versionPath = new String( installDir + sep+ "license"+ sep+ "version.txt");
                // A missing version.txt throws FileNotFoundException, an IOException, so it ends
                // in the handler below with MAPLESIM_FOUND "0" and the launch.ini kept.
                BufferedReader in2 = new BufferedReader(new FileReader(versionPath));
                int count = 0;
                String text;
                while( (text = in2.readLine()) != null) {
                    // The first line (count 0) is taken as the release and the third (count 2) as
                    // the version. A file shorter than three lines leaves the version empty.
                    if( count == 0 ) {
                        mapleRelease = text.trim();
                    }
                    if( count == 2 ) {
                        mapleVersion  = text.trim();
                    }
                    count++;
                }
                in2.close();
                // The variables are set before the delete. The delete's boolean result is not
                // checked, so a failed delete does not change MAPLESIM_FOUND.
                ip.setVariable("MAPLESIM_FOUND", "1");
                ip.setVariable("MAPLE_RELEASE", mapleRelease);
                ip.setVariable("MAPLE_VERSION", mapleVersion );
                // remove the launch.ini file that was found
                file.delete();
            }
            catch(IOException io) {
                ip.setVariable("MAPLESIM_FOUND", "0");
            }
        }
        else {
            ip.setVariable("MAPLESIM_FOUND", "0");
        }
    } // install()

    public void uninstall(com.zerog.ia.api.pub.UninstallerProxy up) { }
    public java.lang.String getInstallStatusMessage() { return "";          }
    public java.lang.String getUninstallStatusMessage() { return "";          }
} // class CheckSimVersion
