package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
*
* The install method extracts the version information from the file
* version.txt and then decides if the product is supported or not.
* The minimum version and release are stored in $MAPLE_VERSION$ and $MAPLE_RELEASE$.
*/

public class CheckMapleVersionAndBuild  extends CustomCodeAction  {

    /**
     * Checks bin/maple and license/version.txt under $MAPLE_FOLDER$. Unlike the MapleSim check,
     * the found version may equal the expected one. MAPLE_VERSION_OK is "-1" when reading or
     * parsing throws, and "0" when the file is missing or the comparison fails.
     */
    public void install(com.zerog.ia.api.pub.InstallerProxy ip) {

        String text      = "";
        String sep       = System.getProperty("file.separator");
        // expected
        int    expVersion   = -1;
        double expRelease  = -1;
        // found in version.txt
        int    foundVersion = -1;
        double foundRelease = -1;

        try {
            // get the version as an int
            if( !ip.substitute("$MAPLE_VERSION$").equals("") )
                expVersion = Integer.parseInt(ip.substitute("$MAPLE_VERSION$"));
        } catch (NumberFormatException e) {
            expVersion = -1;
        }

        try {
            // get the release as a double
            if( !ip.substitute("$MAPLE_RELEASE$").equals("") )
                expRelease = Double.parseDouble(ip.substitute("$MAPLE_RELEASE$"));
        } catch (NumberFormatException e1) {
            expRelease = -1;
        }

        String installDir = ip.substitute("$MAPLE_FOLDER$");

        final File fileLocation;
        final String binPath = new String(installDir + sep+ "bin"+ sep+ "maple");
        fileLocation = new File(binPath);
        // Starts at "1" and becomes "0" when bin/maple is missing or unreadable.
        ip.setVariable("MAPLE_NOT_FOUND", "1");
        if (!(fileLocation.exists() && fileLocation.canRead()) ) {
            ip.setVariable("MAPLE_NOT_FOUND", "0");
        }

        // check $MAPLE_FOLDER/license/version.txt
        // if the line is Maple followed by \d\d.\d\d
        //   then this line holds the Maple release number
        // if the line consists of 6 digits
        //   then this line holds the Maple version number
        String versionPath = new String( installDir + sep+ "license"+ sep+ "version.txt");
        File fileVLocation = new File(versionPath);

        if (fileVLocation.exists() && fileVLocation.canRead()) {
            BufferedReader in = null;
            try {
                in = new BufferedReader(new FileReader(versionPath));
                while ((text = in.readLine()) != null) {
                    System.out.println(text);
                    // Needs exactly two digits on each side of the dot: "Maple 18.01" gives 18.01,
                    // while "Maple 2.5" is ignored.
                    if (text.matches("Maple \\d{2,2}\\.\\d{2,2}")) {
                    	foundRelease = Double.parseDouble(text.replaceAll("Maple ", ""));
                    } else if (text.matches("\\d{6,6}")) {
                        foundVersion = Integer.parseInt(text);
                    }
                }

                // compare found version with expected version
                if (expVersion   > 0 && foundVersion > 0 && foundVersion >= expVersion  &&
                    expRelease   > 0 && foundRelease > 0 && foundRelease >= expRelease) {

                    ip.setVariable("MAPLE_VERSION_OK", "1");
                } else {
                    ip.setVariable("MAPLE_VERSION_OK", "0");
                    // The found values are passed on only when the comparison fails. Any value
                    // whose line was absent stays -1.
                    ip.setVariable("FOUND_MAPLE_VERSION", foundVersion);
                    ip.setVariable("FOUND_MAPLE_RELEASE", foundRelease);
                }
            } catch ( Exception e2) {
                // version.txt is corrupted
                ip.setVariable("MAPLE_VERSION_OK", "-1");
            } finally {
                if (in != null) try { in.close(); } catch (Exception e) { }
            }
        } else {
            // version.txt does not exists in $MAPLE_FOLDER$
            ip.setVariable("MAPLE_VERSION_OK", "0");
        }
    } // install()

    public void uninstall(com.zerog.ia.api.pub.UninstallerProxy up) { }
    public java.lang.String getInstallStatusMessage() { return "";          }
    public java.lang.String getUninstallStatusMessage() { return "";          }
} // class CheckMapleVersionAndBuild
