/*
 * Inspects the folder in $MAPLE_FOLDER$ and sets installer variables from what it finds:
 * MAPLE_NOT_FOUND from a platform-specific mserver binary, PLAYER_NOT_FOUND from
 * player/maple-player.jar, and READER_NOT_FOUND, PLAYER_NOT_FOUND, CURRENT_VERSION and
 * MAPLE_VERSION_OK from the first line of license/version.txt whose product name starts with
 * Maple. The three NOT_FOUND flags are each set to 1 first and may then be set to 0 by the checks.
 * MAPLE_VERSION_OK is set to 1 only when the version file is read and its number fits the bounds
 * from $MAXIMUM_MAPLE$ and $MINIMUM_MAPLE$.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class CheckMapleVersion extends CustomCodeAction {

    public void install(InstallerProxy ip) {
        File testFile;
        BufferedReader rdr = null;
        String versionFileName, productName;
        String myversionString = "";
        int spaceIndex, maxMapleVer, minMapleVer;
        String version = "";
        String tmpstr = "";
        String fsep = System.getProperty("file.separator"); // to allow for \'s
                                                            // on Windows
        File testFile2, testFile3, testFile4;

        try {
        	// A value of 0 for MAXMIMUM_MAPLE and MINIMUM_MAPLE is equivalent to "unset"
            maxMapleVer = -1;
            if (!ip.substitute("$MAXIMUM_MAPLE$").equals("")) {
                // An empty or non-numeric value leaves the bound at -1; the checks below use a
                // bound only when it is greater than 0, so 0 disables it as well.
                maxMapleVer = Integer.parseInt(ip.substitute("$MAXIMUM_MAPLE$"));
            }
        } catch (NumberFormatException E) {
            maxMapleVer = -1;
        }
        try {
        	minMapleVer = -1;
            if (!ip.substitute("$MINIMUM_MAPLE$").equals("")) {
                minMapleVer = Integer.parseInt(ip.substitute("$MINIMUM_MAPLE$"));
            }
        } catch (NumberFormatException E) {
            minMapleVer = -1;
        }

        /*
         * Determine where the mserver binary is expected for this platform.
         * Windows and Linux have two possible bin directories.
         */

        String mapleDir = ip.substitute("$MAPLE_FOLDER$");
        String binPath = "";
        String x64BinPath = "";
        String intelBinPath = "";

        // Windows and Linux fill x64BinPath and intelBinPath and leave binPath empty, while the
        // other branches fill only binPath; that emptiness picks the check below. Systems not
        // listed fall back to bin/Install.html.
        if (System.getProperty("os.name").startsWith("Windows")) {
            x64BinPath = new String(mapleDir + fsep + "bin.X86_64_WINDOWS" + fsep
                    + "mserver.exe");
            intelBinPath = new String(mapleDir + fsep + "bin.win" + fsep
                    + "mserver.exe");
        } else if (System.getProperty("os.name").equals("Linux")) {
            x64BinPath = new String(mapleDir + fsep + "bin.X86_64_LINUX" + fsep
                    + "mserver");
            intelBinPath = new String(mapleDir + fsep + "bin.IBM_INTEL_LINUX" + fsep
                    + "mserver");
        } else if (System.getProperty("os.name").equals("Mac OS X")) {
            binPath = new String(mapleDir + fsep + "bin.APPLE_UNIVERSAL_OSX" + fsep
                    + "mserver");
        } else if (System.getProperty("os.name").equals("SunOS")) {
            binPath = new String(mapleDir + fsep + "bin.SUN_SPARC_SOLARIS"
                    + fsep + "mserver");
        } else {
            binPath = new String(mapleDir + fsep + "bin" + fsep
                    + "Install.html");
        }
        ip.setVariable("MAPLE_NOT_FOUND", "1");
        ip.setVariable("READER_NOT_FOUND", "1");
        ip.setVariable("PLAYER_NOT_FOUND", "1");
        
        // Look for Maple Player.
        String maplePlayerPath = new String(mapleDir + fsep + "player"
            + fsep + "maple-player.jar");
        testFile = new File(maplePlayerPath);
        // The jar alone is enough to set PLAYER_NOT_FOUND to 0; a Player product line in the
        // version file can also do so.
        if(testFile.exists()) {
        	ip.setVariable("PLAYER_NOT_FOUND", "0");
        }

        /*
         * Either a single file is checked, or (on Windows and Linux) two
         * candidate mserver binaries.
         */
        if (binPath.length() > 0) {
            testFile2 = new File(binPath);
            if (!testFile2.exists() || !testFile2.canRead()) {
                ip.setVariable("MAPLE_NOT_FOUND", "0");
            }
        } else {
            // test for the presence of either mserver binary
            testFile3 = new File(intelBinPath);
            testFile4 = new File(x64BinPath);
            // Either candidate binary counts if it exists and is readable.
            if (!((testFile3.exists() && testFile3.canRead()) || (testFile4
                    .exists() && testFile4.canRead())))
            {
                // didn't find what we were looking for
                ip.setVariable("MAPLE_NOT_FOUND", "0");            	
            }
        }

        /*
         * Now we read license/version.txt in the maple_dir section to get the
         * version number for maple
         */

        versionFileName = new String(mapleDir + fsep + "license" + fsep
                + "version.txt");

        testFile = new File(versionFileName);
        if (testFile.exists() && testFile.canRead()) {
            try {
                rdr = new BufferedReader(
                        new FileReader(versionFileName));
                String str;

                // Read the version file
                while ((str = rdr.readLine()) != null) {
                    // The name is everything before the last space and the version is the rest, so
                    // "Maple 12.0.0" splits into "Maple" and "12.0.0"; lines with no space are
                    // skipped.
                    spaceIndex = str.trim().lastIndexOf(" ");
                    if (spaceIndex == -1) {
                        continue;
                    }
                    productName = str.substring(0, spaceIndex);
                    version = str.substring(spaceIndex + 1).trim();
                    // Only the first line starting with Maple is used, since the break below stops
                    // the read there and later lines cannot change the flags or the version.
                    if (productName.startsWith("Maple")) {
                        if (productName.indexOf("Reader") != -1) {
                            ip.setVariable("READER_NOT_FOUND", "0");
                        }
                        if (productName.indexOf("Player") != -1) {
                            ip.setVariable("PLAYER_NOT_FOUND", "0");
                        }
                        // The version string we get is of the form 12.0.0;
                        // drop the dots from it.
                        for (int i = 0; i < version.length(); i++) {
                            char tstChar = version.charAt(i);
                            if (tstChar != '.') {
                                myversionString += tstChar;
                            }
                        }

                        // Make up to four digits for the version number
                        while (Integer.parseInt(myversionString) < 1000) {
                            myversionString += "0";
                        }
                        break;
                    }
                }
                rdr.close();
                // Put Maple version into installer
                ip.setVariable("CURRENT_VERSION", myversionString);

                try {
                    // Starts at 0, so when neither bound is above 0 the version is not accepted.
                    // With a maximum set, 1200 against a maximum of 1400 and a minimum of 1100
                    // passes and 1500 fails; an unset minimum of -1 lets any low value through.
                    ip.setVariable("MAPLE_VERSION_OK", "0");
                    if (maxMapleVer > 0) {
                        if (Integer.parseInt(myversionString) <= maxMapleVer
                                && Integer.parseInt(myversionString) >= minMapleVer) {
                            ip.setVariable("MAPLE_VERSION_OK", "1");
                        } else {
                            ip.setVariable("MAPLE_VERSION_OK", "0");
                        }
                    } else if (minMapleVer > 0) {
                        if (Integer.parseInt(myversionString) >= minMapleVer) {
                            ip.setVariable("MAPLE_VERSION_OK", "1");
                        } else {
                            ip.setVariable("MAPLE_VERSION_OK", "0");
                        }
                    }
                } catch (NumberFormatException E) {
                    // Could not parse the version string for some reason, so
                    // give up
                    ip.setVariable("MAPLE_VERSION_OK", "0");
                }
            } catch (IOException ioe) {
                // A read error after the file was found also reports the version as not
                // acceptable; the finally block still closes the reader.
                ip.setVariable("MAPLE_VERSION_OK", "0");
                return;
            } finally {
                try {
                    if (rdr != null) {
                        rdr.close();
                    }
                } catch (IOException ioe) {
                }
            }
        } else {
            // the version file didn't exist or wasn't readable, so the version
            // was not ok
            ip.setVariable("MAPLE_VERSION_OK", "0");
            return;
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
