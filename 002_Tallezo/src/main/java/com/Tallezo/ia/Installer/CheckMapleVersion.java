/*
 * Sets installer flags from the Maple install under $MAPLE_FOLDER$: whether the platform's Maple
 * server binary, the Reader and the Player are present, the version found in license/version.txt,
 * and whether that version fits the limit in $MAXIMUM_MAPLE$ or $MINIMUM_MAPLE$. The limits are
 * parsed first, then the binary and the player JAR are probed, then the first Maple line of
 * version.txt is turned into a digit string and compared with the limits. MAPLE_NOT_FOUND,
 * READER_NOT_FOUND and PLAYER_NOT_FOUND start at "1" and are changed to "0" only by their own
 * checks.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
*
* The install method extracts the version information from the file
* version.txt and then decides if the product is supported or not.
* The limits are stored in $MAXIMUM_MAPLE$ and $MINIMUM_MAPLE$.
*/

public class CheckMapleVersion  extends CustomCodeAction  {

    public void install(com.zerog.ia.api.pub.InstallerProxy ip) {
        String text      = "";
        String product   = "";
        String version   = "";
        String digits    = "";
        String sep       = System.getProperty("file.separator");
        BufferedReader in= null;
        String binPath   = "";
        String x64BinPath   = "";
        String intelBinPath   = "";
        String binVer    = "";
        String configVer = "";

        int expVersion  = -1;
        int xVersion    = -1;       // maximum version requirement
        int mVersion    = -1;       // minimum version requirement

        // An empty or non-numeric limit stays at -1. Every later use of a limit needs a value
        // above zero, so -1 means that limit is not applied.
        try {
           if( !ip.substitute("$MAXIMUM_MAPLE$").equals("") )
              xVersion = Integer.parseInt(ip.substitute("$MAXIMUM_MAPLE$"));
        }
        catch ( NumberFormatException e ) {
           xVersion =  -1;
        }

        try {
           if( !ip.substitute("$MINIMUM_MAPLE$").equals("") )
              mVersion = Integer.parseInt(ip.substitute("$MINIMUM_MAPLE$"));
        }
        catch ( NumberFormatException e ) {
           mVersion =  -1;
        }

        // Every path below is built from this folder. An empty $MAPLE_FOLDER$ gives paths that
        // start with the separator.
        String installDir = ip.substitute("$MAPLE_FOLDER$");

            // locate the Maple server binary for this platform
            if (System.getProperty("os.name").startsWith("Windows")) {
               // Windows and Linux fill the two candidate paths and leave binPath empty, which
               // makes the check below accept either server. Mac OS X, SunOS and any other OS name
               // fill binPath only. For other names it points at bin/Install.html.
               x64BinPath = new String(installDir+ sep+ "bin.X86_64_WINDOWS"+sep+ "mserver.exe");
               intelBinPath = new String(installDir+ sep+ "bin.win"+ sep+ "mserver.exe");
            }
            else if (System.getProperty("os.name").equals("Linux")) {
                x64BinPath = new String(installDir+ sep+ "bin.X86_64_LINUX"+sep+ "mserver");
               intelBinPath = new String(installDir+ sep+ "bin.IBM_INTEL_LINUX"+sep+"mserver");
            }
            else if (System.getProperty("os.name").equals("Mac OS X"))
               binPath = new String(installDir+ sep+ "bin.APPLE_UNIVERSAL_OSX"+sep+ "mserver");
            else if (System.getProperty("os.name").equals("SunOS"))
               binPath = new String(installDir+ sep+ "bin.SUN_SPARC_SOLARIS"+sep+ "mserver");
            else
               binPath = new String(installDir+ sep+ "bin"+ sep+ "Install.html");

            // These defaults are written before any file is probed. A check that finds nothing to
            // change leaves them at "1".
            ip.setVariable("MAPLE_NOT_FOUND", "1");
            ip.setVariable("READER_NOT_FOUND", "1");
            ip.setVariable("PLAYER_NOT_FOUND", "1");

            // Is Maple Player JAR present?
            String playerLocation = new String(installDir+ sep+ "player"+ sep+ "maple-player.jar");
            File pfileLocation = new File(playerLocation);
            // Only the JAR's existence is tested here. A "Player" product line in version.txt can
            // also set this flag to "0".
            if( pfileLocation.exists()) {
              ip.setVariable("PLAYER_NOT_FOUND", "0");
            }

            // In both branches MAPLE_NOT_FOUND is changed to "0" when no readable server file is
            // present, and it keeps "1" when one is.
            if( binPath.length() > 0 ) {
              File fileLocation = new File(binPath);
              if (!(fileLocation.exists() && fileLocation.canRead()) ) {
                ip.setVariable("MAPLE_NOT_FOUND", "0");
              }
            }
            else {
              // either the 32-bit or the 64-bit server counts
              File intelFileLocation = new File(intelBinPath);
              File x64FileLocation = new File(x64BinPath);
              if( !( (intelFileLocation.exists() && intelFileLocation.canRead()) ||
                     (x64FileLocation.exists() && x64FileLocation.canRead())
                   )
                ) {
                ip.setVariable("MAPLE_NOT_FOUND", "0");
              }
            }

                // check $MAPLE_FOLDER/license/version.txt for version
                String versionPath = new String( installDir + sep+ "license"+ sep+ "version.txt");
                File fileLocation = new File(versionPath);

                if (fileLocation.exists() && fileLocation.canRead()) {
                    BufferedReader in2 = null;
                    try {
                        in2 = new BufferedReader(new FileReader(versionPath));
                        // the first line "Maple... <version>" gives the product and its version

                        while ((text = in2.readLine()) != null) {
                            // The split point is the last space of the trimmed line. Lines without
                            // a space, such as a bare number, are skipped.
                            int index = text.trim().lastIndexOf(" ");
                            if (index == -1) {
                                continue;
                            }
                            // For "Maple 13.01" the product is "Maple" and the version is "13.01".
                            // A product with several words, such as "Maple Reader 13", keeps all
                            // words before the last space.
                            product   = text.substring(0, index);
                            version   = text.substring(index+1);
                            version = version.trim();                          
                            // Lines whose product does not start with "Maple" are skipped, so only
                            // a Maple line can end the loop.
                            if( !product.startsWith("Maple") )
                               continue;
                            if( product.indexOf("Reader") != -1 )
                               ip.setVariable("READER_NOT_FOUND", "0");
                            if( product.indexOf("Player") != -1 )
                               ip.setVariable("PLAYER_NOT_FOUND", "0");

                            // keep only the digits of the version string
                            for( int j = 0; j < version.length(); j++ ) {
                                char c = version.charAt(j);
                                // Digits are joined and the separators dropped. "13.01" gives
                                // "1301", which is already at least 1000. "9.5" gives "95", and
                                // the padding loop below makes it "950" and then "9500". A version
                                // with no digits leaves the string empty, so parseInt throws, and
                                // the outer NumberFormatException handler sets MAPLE_VERSION_OK to
                                // "0".
                                if( Character.isDigit(c) ) {
                                    digits = digits + c;
                                }
                            }
                            // pad with zeros to at least four digits
                            while( Integer.parseInt(digits) < 1000 )
                                digits = digits + "0";
                            // Only the first Maple line is used. Reader or Player names on later
                            // lines are never checked.
                            break;
                        }
                        in2.close();

                        // The normalised digits are published before the comparisons, so
                        // CURRENT_VERSION is set even when a comparison fails.
                        ip.setVariable("CURRENT_VERSION", digits);
                        try {
                           ip.setVariable("MAPLE_RELEASE_OK", "0");
                           // The major release comes from the first two characters of the limit's
                           // text, with the maximum taking precedence over the minimum. With
                           // $MAXIMUM_MAPLE$ = "1301", expVersion is 13.
                           if( xVersion > 0 ) {
                              expVersion = 
                                 Integer.parseInt( ip.substitute("$MAXIMUM_MAPLE$").substring(0,2) );
                           }
                           else if( mVersion > 0 ) {
                              expVersion = 
                                 Integer.parseInt( ip.substitute("$MINIMUM_MAPLE$").substring(0,2) );
                           }
                           // expVersion is the major release, the first two digits
                           if( expVersion > 0 ) {
                              // The first two found digits must equal the limit's first two. For
                              // "1301" against 13 this sets "1". For "1200" it sets "0".
                              if( Integer.parseInt(digits.substring(0,2)) == expVersion ) {
                                 ip.setVariable("MAPLE_RELEASE_OK", "1");
                              }
                              else {
                                 ip.setVariable("MAPLE_RELEASE_OK", "0");
                              }
                           }
                           ip.setVariable("MAPLE_VERSION_OK", "0");
                           // Only one bound is applied. With both limits set, only the maximum is
                           // checked. With neither set, MAPLE_VERSION_OK stays at the "0" written
                           // just above.
                           if( xVersion > 0 ) {
                              if( Integer.parseInt(digits) <= xVersion ) {
                                 ip.setVariable("MAPLE_VERSION_OK", "1");
                              }
                              else {
                                 ip.setVariable("MAPLE_VERSION_OK", "0");
                              }
                           }
                           else if( mVersion > 0 ) {
                              // Minimum check: found "1301" against $MINIMUM_MAPLE$ 1200 passes,
                              // and found "1100" fails.
                              if( Integer.parseInt(digits) >= mVersion ) {
                                 ip.setVariable("MAPLE_VERSION_OK", "1");
                              }
                              else {
                                 ip.setVariable("MAPLE_VERSION_OK", "0");
                              }
                           }
                        } catch( NumberFormatException nfe ) {
                           ip.setVariable("MAPLE_VERSION_OK", "0");
                        }
                    } catch (IOException ioe) {
                        // A read failure part-way through leaves any flags and CURRENT_VERSION
                        // already written. Only MAPLE_VERSION_OK is forced to "0".
                        ip.setVariable("MAPLE_VERSION_OK", "0");
                    } catch (NumberFormatException nfe) {
                        // no digits in the version
                        ip.setVariable("MAPLE_VERSION_OK", "0");
                    } finally {
                        // The reader was already closed on the normal path. This close covers the
                        // exception paths.
                        if (in2 != null) try { in2.close(); } catch (IOException e) { }
                    }
                }
                else { // version.txt does no exist in $MAPLE_FOLDER$
                    // Without a readable version.txt, CURRENT_VERSION and MAPLE_RELEASE_OK are not
                    // written at all by this action.
                    ip.setVariable("MAPLE_VERSION_OK", "0");
                }

    } // install()

    public void uninstall(com.zerog.ia.api.pub.UninstallerProxy up) { }
    public java.lang.String getInstallStatusMessage() { return "";          }
    public java.lang.String getUninstallStatusMessage() { return "";          }
} // class CheckMapleVersion
