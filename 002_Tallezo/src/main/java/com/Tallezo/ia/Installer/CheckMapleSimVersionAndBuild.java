package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
*
* The install method extracts the version information from the file
* version.txt and then decides if the installed MapleSim is newer than
* the one given in $MAPLESIM_VERSION$ and $MAPLESIM_RELEASE$.
*/

public class CheckMapleSimVersionAndBuild  extends CustomCodeAction  {

    /**
     * Reads $MAPLESIM_FOLDER$/license/version.txt and sets MAPLESIM_VERSION_OK. It is "1" only
     * when both the six-digit version and the release were found and both pass the comparison
     * below; every other path sets "0".
     */
    public void install(com.zerog.ia.api.pub.InstallerProxy ip) {

        String text      = "";
        String sep       = System.getProperty("file.separator");
        // expected
        int    expVersion   = -1;
        // -1 means "not set". The comparison requires every value to be above zero, so an empty or
        // non-numeric variable always ends in "0".
        double expRelease  = -1;
        // found in version.txt
        int    foundVersion = -1;
        double foundRelease = -1;

        try {
            // get the version as an int
            if( !ip.substitute("$MAPLESIM_VERSION$").equals("") ) {
                expVersion = Integer.parseInt(ip.substitute("$MAPLESIM_VERSION$"));
            }
        } catch (NumberFormatException e) {
            expVersion = -1;
        }

        try {
            // get the release as a double
            if( !ip.substitute("$MAPLESIM_RELEASE$").equals("") ) {
                expRelease = Double.parseDouble(ip.substitute("$MAPLESIM_RELEASE$"));
            }
        } catch (NumberFormatException e1) {
            expRelease = -1;
        }

        String installDir = ip.substitute("$MAPLESIM_FOLDER$");

            // check $MAPLESIM_FOLDER/license/version.txt
            // if the line is MapleSim followed by \d+.\d+
            //   then this line holds the MapleSim release number
            // if the line consists of 6 digits
            //   then this line holds the MapleSim version number
            String versionPath = new String( installDir + sep+ "license"+ sep+ "version.txt");
            File fileLocation = new File(versionPath);

            if (fileLocation.exists() && fileLocation.canRead()) {
                BufferedReader in = null;
                try {
                    in = new BufferedReader(new FileReader(versionPath));
                    // Every line is read, so if a pattern appears twice the later line wins.
                    while ((text = in.readLine()) != null) {
                        // matches() must cover the whole line, so trailing text or spaces stop a
                        // match. For example, "MapleSim 2.5" gives 2.5.
                        if (text.matches("MapleSim \\d+\\.\\d+")) {
                            foundRelease = Double.parseDouble(text.replaceAll("MapleSim ", ""));
                        } else if (text.matches("\\d{6,6}")) {
                            foundVersion = Integer.parseInt(text);
                        }
                    }

                    // compare found version with expected version
                    if (expVersion   > 0 && foundVersion > 0 && foundVersion >  expVersion  &&
                        expRelease   > 0 && foundRelease > 0 && foundRelease >= expRelease) {

                        // The version must be strictly greater than the expected one, but the
                        // release may be equal. Expected 123456 and found 123456 gives "0"
                        // whatever the release is.
                        ip.setVariable("MAPLESIM_VERSION_OK", "1");
                    } else {
                        ip.setVariable("MAPLESIM_VERSION_OK", "0");
                    }

                } catch ( Exception e2) {
                    // failed to read or parse version.txt file
                    ip.setVariable("MAPLESIM_VERSION_OK", "0");
                } finally {
                    if (in != null) try { in.close(); } catch (Exception e) { }
                }
            } else {
                // version.txt does not exists in $MAPLESIM_FOLDER$
                ip.setVariable("MAPLESIM_VERSION_OK", "0");
            }
    } // install()

    public void uninstall(com.zerog.ia.api.pub.UninstallerProxy up) { }
    public java.lang.String getInstallStatusMessage() { return "";          }
    public java.lang.String getUninstallStatusMessage() { return "";          }
} // class CheckMapleSimVersionAndBuild
