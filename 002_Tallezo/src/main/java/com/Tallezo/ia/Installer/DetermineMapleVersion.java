/*
 * Checks whether a Maple executable exists under $MAPLE_FOLDER$ and reads a numeric version from
 * license/version.txt, reporting both as installer variables. MAPLE_NOT_FOUND starts at "1" and is
 * set to "0" when bin/maple is missing or unreadable. The version comes from the first line whose
 * first word is "Maple". Its dots are removed and zeros are appended until the number is at least
 * 1000, and the result is stored as MAPLE_VERSION. MAPLE_VERSION_OK is "1" only when that
 * succeeds, and "0" on a missing file, a read error or a non-numeric value.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;

public class DetermineMapleVersion extends CustomCodeAction
{


  public DetermineMapleVersion()
  {
  }

  public void install(InstallerProxy ip)
  {
    BufferedReader br = null;
    BufferedReader br2 = null;
    BufferedReader br3 = null;
    BufferedReader br4 = null;
    String thisLine = "";
    String thisLine2 = "";
    String thisLine3 = "";
    String thisLine4 = "";
    String majorVersion = "";
    String fileSeparator = System.getProperty("file.separator");
    Matcher matcher = null;
    Matcher matcher1 = null;
    Matcher matcher2 = null;
    int matchCount = 0;
    int major = -1;
    int minor = -1;
    String os = "/bin/sh -c";
    String lscpu = "";
    File f2 = null;
    String cpuInfo = "";
    String mapleHome = ip.substitute("$MAPLE_FOLDER$");
    String mapleBinPath = new String(mapleHome + fileSeparator + "bin" + fileSeparator + "maple");
    File f = new File(mapleBinPath);

    // This is the default. It is replaced by "0" just below when the executable cannot be found or
    // read, so "0" is the not-found value.
    ip.setVariable("MAPLE_NOT_FOUND", "1");

    if (!f.exists() || !f.canRead())
    {
      ip.setVariable("MAPLE_NOT_FOUND", "0");
    }


    String filePath = new String(mapleHome + fileSeparator + "license" + fileSeparator + "version.txt");
    File f1 = new File(filePath);

    if (f1.exists() && f1.canRead())
    {
      BufferedReader br1 = null;
      try {
	FileReader fr = new FileReader(filePath);
	br1 = new BufferedReader(fr);
	String thisLine1;
	while ((thisLine1 = br1.readLine()) != null) {
          // Each line is split at its first space into a word and the rest. Lines without a space
          // are skipped.
          int idx = thisLine1.indexOf(" ");
          if (idx == -1) {
            continue;
          }
          String left = thisLine1.substring(0, idx);
          String right = thisLine1.substring(idx + 1);

          if (left.equals("Maple")) {
              // Every '.' is removed from the text after "Maple"; for example "Maple 9.5" yields
              // "95".
              for (int i = 0; i < right.length(); i++) {
                char c = right.charAt(i);

                if (c != '.') {
                  majorVersion = majorVersion + c;
                }

              }

              // Zeros are appended until the value reaches 1000, so "95" becomes "950" and then
              // "9500", while "2015" is kept as is. Non-numeric text such as "9.5b" makes parseInt
              // throw NumberFormatException, which is caught below and sets MAPLE_VERSION_OK to
              // "0".
              while (Integer.parseInt(majorVersion) < 1000) {
                majorVersion = majorVersion + "0";
              }

              break;
            }
        }

        br1.close();
        // OK is cleared before the store and set to "1" after it. If no "Maple" line was found,
        // MAPLE_VERSION is stored as an empty string and OK is still "1".
        ip.setVariable("MAPLE_VERSION_OK", "0");

        try {
          ip.setVariable("MAPLE_VERSION", majorVersion);
          ip.setVariable("MAPLE_VERSION_OK", "1");
        } catch (NumberFormatException nfe) {
          ip.setVariable("MAPLE_VERSION_OK", "0");
        }

      }
        catch (IOException io) {
          ip.setVariable("MAPLE_VERSION_OK", "0");
        }
        catch (NumberFormatException nfe) {
          ip.setVariable("MAPLE_VERSION_OK", "0");
        }
        finally {
          // This closes the reader on the exception paths; any error from close is ignored.
          if (br1 != null) try { br1.close(); } catch (IOException e) { }
        }
    }

    else
    {
      // When the version file is missing or unreadable, MAPLE_VERSION is not set at all.
      ip.setVariable("MAPLE_VERSION_OK", "0");
    }
  }

  public void uninstall(UninstallerProxy up)
  {
  }

  public java.lang.String getInstallStatusMessage()
  {
    String message = "";


    return message;
  }

  public java.lang.String getUninstallStatusMessage()
  {
    String message = "";


    return message;
  }
}
