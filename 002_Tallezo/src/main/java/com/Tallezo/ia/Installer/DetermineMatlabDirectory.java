/*
 * Reads Uninstall_MapleToolbox/installvariables.properties under $USER_INSTALL_DIR$ and copies the
 * USER_INSTALL_DIR value recorded there into $USER_MAGIC_FOLDER_4$. The file is parsed line by
 * line as key=value, split at the first '='. getPath does that lookup with trimmed keys and
 * returns "none" on failure. getValue is a general lookup over the same file that falls back to a
 * caller-supplied default.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class DetermineMatlabDirectory extends CustomCodeAction
{

  public DetermineMatlabDirectory()
  {
  }

  public void install(InstallerProxy ip)
  {
      String userInstallDir = ip.substitute("$USER_INSTALL_DIR$");
	  // The folder variable receives "none" when the properties file cannot be read or has no
	  // USER_INSTALL_DIR line.
	  ip.setVariable( "$USER_MAGIC_FOLDER_4$", getPath(userInstallDir));
  }


  /**
   * Returns the text after '=' on the line whose key equals key. Because the loop keeps reading,
   * the last matching line wins. value is returned when the file is missing, unreadable or lacks
   * the key, because every exception is swallowed.
   */
  protected static String getValue(String key, String userInstallDir, String value) {
            String pathSep =  System.getProperty( "file.separator" );
            String uninstallDir = "Uninstall_MapleToolbox";
            String defaultReturnValue = value;
            String filename = userInstallDir + pathSep + uninstallDir + pathSep + "installvariables.properties";
            BufferedReader br = null;
		try{
			File f = new File(filename);
			FileReader fr = new FileReader(filename);
                        br = new BufferedReader(fr);
			String thisLine;

                        while ((thisLine = br.readLine()) != null) {
				int idx = thisLine.indexOf( "=" );
				if ( idx == -1 ) {
						continue;
				}
				String left = thisLine.substring( 0, idx );
                                String right = thisLine.substring( idx +1 );
				// The key is compared without trimming, so a line like "key = x" does not match
				// "key". A matched value also keeps any spaces that follow '='.
				if ( left.equals( key ) ) {
					defaultReturnValue = right;
				}
                        }
		} catch(Exception ex) {
                    // something didn't work out
		} finally {
			if (br != null) try { br.close(); } catch (Exception e) { }
		}
		return defaultReturnValue;
  }

  	/**
  	 * Returns the trimmed value of the first line whose trimmed key is USER_INSTALL_DIR. It
  	 * returns "none" when the file cannot be opened or read, or when no such line exists.
  	 */
  	protected static String getPath(String userInstallDir)
	{
            String pathSep =  System.getProperty( "file.separator" );
            String uninstallDir = "Uninstall_MapleToolbox";
            String rv = "";
            String filename = userInstallDir + pathSep + uninstallDir + pathSep + "installvariables.properties";
            BufferedReader br = null;
		try{
			File f = new File(filename);
			FileReader fr = new FileReader(filename);
                        br = new BufferedReader(fr);
			String thisLine;

                        while ((thisLine = br.readLine()) != null) {
				int idx = thisLine.indexOf( "=" );
				if ( idx == -1 ) {
						continue;
				}
				String left = thisLine.substring( 0, idx );
                                String right = thisLine.substring( idx +1 );
				// Unlike getValue, whitespace around the key is ignored and the first match is
				// returned at once.
				if ( left.trim().equals( "USER_INSTALL_DIR" ) ) {
					rv = right.trim();  //strip surrounding whitespace so the value compares directly with a path
                                        return rv;
				}
                             }
		} catch(Exception ex) {
                    // something didn't work out
                    return "none";
		} finally {
			// This finally block also runs after the early return inside the loop, so the reader
			// is closed on every path.
			if (br != null) try { br.close(); } catch (Exception e) { }
		}
                    return "none";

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
