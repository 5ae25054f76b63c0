/*
 * Scans Visual Studio 11, 10, 9 and 8 as reported by the installer's $VSnn_EXISTS$ and
 * $VSnn_INSTALL_DIR$ variables. It turns each reported library path back into the product folder
 * and checks that its VC\bin folder exists. It records a found flag for each version it checks and
 * sends the first VC\bin path it finds to $USER_MAGIC_FOLDER_7$, or sets $VS_FOUND$ to false when
 * none exists.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;

import java.io.File;

public class CheckVisualStudio extends CustomCodeAction {
    public void install(com.zerog.ia.api.pub.InstallerProxy ip) {
        // The order sets preference: the first version whose VC\bin exists wins, so newer versions
        // are chosen over older ones.
        final int vsVersions[] = {11, 10, 9, 8};
        int retObj = -1;

        boolean foundAtLeastOneVS = false;
        int index = 0;

        String filePathToVSBin = null;

        String installDirElement  = null;
        String filepath = null;
        final String vsVCPlatformLibBinPathFragment = "VC" + System.getProperty("file.separator") + "crt" +
                                                      System.getProperty("file.separator") + "src";

        final String vsVCPlatformBinPathFragment = "VC" + System.getProperty("file.separator") + "bin";

        do {
            // Boolean.valueOf ignores case, so "TRUE" or "true" both count. Any other value,
            // including an empty substitution, skips this version.
            if( Boolean.valueOf(ip.substitute("$VS" + vsVersions[index] + "_EXISTS$")).booleanValue() ==  true ) {
                
                // Get installation path to Visual Studio
                String installPath = ip.substitute("$VS" + vsVersions[index] + "_INSTALL_DIR$");
                
                // The path may hold several ';'-separated entries such as
                // ...\Microsoft Visual Studio 11.0\VC\crt\src;...\Microsoft Visual Studio 11.0\VC\crt\src\stl;...
                // The first one tells us where Visual Studio is installed.
                String vsVCPlatformLibBinPath = null;
                // Only the first ';'-separated entry is used.
                if(installPath.indexOf(";") != -1)
                    vsVCPlatformLibBinPath = installPath.substring(0, installPath.indexOf(";"));
                else
                    vsVCPlatformLibBinPath = installPath;
                
                // Strip VC\crt\src from that entry to get the Visual Studio folder,
                // then append VC\bin and check that this folder exists.
                if (vsVCPlatformLibBinPath != null && !vsVCPlatformLibBinPath.equals("") && vsVCPlatformLibBinPath.length() != 0) {
                    
                    //Obtain the path before VC in the filepath "C:\Program Files (x86)\Microsoft Visual Studio 11.0\"
                    int indexOfVSLibBin = vsVCPlatformLibBinPath.lastIndexOf(vsVCPlatformLibBinPathFragment);
                    // For "...\Microsoft Visual Studio 11.0\VC\crt\src", this cuts at the last
                    // "VC\crt\src" to leave "...\Microsoft Visual Studio 11.0\". The trailing
                    // separator is then removed to give installDirElement.
                    installPath = vsVCPlatformLibBinPath.substring(0, indexOfVSLibBin);
                        
                    //Remove the last "\" in the filepath "C:\Program Files (x86)\Microsoft Visual Studio 11.0\"
                    if (installPath.endsWith(System.getProperty("file.separator"))) {
                        indexOfVSLibBin = installPath.lastIndexOf(System.getProperty("file.separator")); 
                        installDirElement = installPath.substring(0,indexOfVSLibBin);
                    }
                    
                    String tempVsVCPlatformPathFragment = vsVCPlatformBinPathFragment;
                    filepath = installDirElement + System.getProperty("file.separator") + tempVsVCPlatformPathFragment;
                    // The stripped product folder replaces the original path list in the
                    // install-dir variable.
                    ip.setVariable("$VS" + vsVersions[index] + "_INSTALL_DIR$", installDirElement);
                    try {
                        File f = new File(filepath);
                        if( f.exists() ) {
                            ip.setVariable("$VS" +vsVersions[index]  + "_FOUND$", "true");
                            if( !foundAtLeastOneVS ) {
                                foundAtLeastOneVS = true;
                                filePathToVSBin = filepath;
                            }
                        }
                        else {
                            ip.setVariable("$VS" +vsVersions[index]  + "_FOUND$", "false");
                        }
                    }
                    catch( Exception ee) {
                        ip.setVariable("$VS" +vsVersions[index]  + "_FOUND$", "false");
                    }
                }
            }
            // Because of operator precedence, the condition is (more versions && none found) ||
            // previous version > 10. Index 0 (11) always continues to 10. After 10 the last clause
            // is false, so 9 and 8 are checked only while nothing has been found.
            index++;
        }
        while( index < vsVersions.length && !foundAtLeastOneVS || vsVersions[index-1] > 10 );

        if( foundAtLeastOneVS ) {
            // The stored path is the first match, such as "...\Microsoft Visual Studio
            // 11.0\VC\bin".
            ip.setVariable("$USER_MAGIC_FOLDER_7$", filePathToVSBin);
        }
        else {
            ip.setVariable("$VS_FOUND$", "false");
        }
    } // install()
    
    public void uninstall(com.zerog.ia.api.pub.UninstallerProxy up) { }
    public java.lang.String getInstallStatusMessage() { return "";          }
    public java.lang.String getUninstallStatusMessage() { return "";          }
} // class CheckVisualStudio
