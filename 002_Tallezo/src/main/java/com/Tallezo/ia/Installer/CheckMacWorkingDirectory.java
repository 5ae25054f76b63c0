package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class CheckMacWorkingDirectory extends CustomCodeAction
{

    /**
     * Read the Info.plist file of the selected application on OS X, extract the working directory path
     * into $MAPLE_FOLDER$ and set MAPLE_NOT_FOUND to "1" when it is found ("0" otherwise).
     */
    public void install(InstallerProxy proxy)
    {
	String fileSeparator = System.getProperty("file.separator");
	BufferedReader br = null;
	String line;
	String dir = null;
	String versionDate = null;
	String versionNumber = null;
	String workingStart = null;
	String baseTopic = proxy.substitute("$PATH_OF_SELECTED_FILE$");
	String verFile = new String(baseTopic + fileSeparator + "Contents" + fileSeparator + "Info.plist");
	File vfFile = new File(verFile);
	
	// Set before reading, so a missing file or any IOException leaves "0".
	proxy.setVariable("MAPLE_NOT_FOUND", "0");
	try {
	    br = new BufferedReader(new FileReader(verFile));
	    while ((line = br.readLine()) != null) {
		int startGT = line.indexOf(">");
		if (startGT != -1) {
		    String key = line.substring(0,startGT);
		    String theRest = line.substring(startGT+1);
		    theRest = theRest.trim();
		    // Matches a key line such as <key>WorkingDirectory</key>, where the text after the
		    // first ">" starts with the key name.
		    if (theRest.startsWith("WorkingDirectory")) {
			// The value is taken from the line right after the key.
			line = br.readLine();
			int endLT = line.indexOf(">");
			int lastLT = line.lastIndexOf("<");
			// Keeps the text between the first ">" and the last "<". <string>/opt/app/bin</string>
			// gives /opt/app/bin, and the next step trims that to /opt/app.
			line = line.substring(endLT+1, lastLT);
			line = line.trim();
			line = line.substring(0, line.lastIndexOf("/")).trim(); // get rid of /bin/
			proxy.setVariable("$MAPLE_FOLDER$", line);
			proxy.setVariable("MAPLE_NOT_FOUND", "1");
			// Only the first WorkingDirectory key is used.
			break;
		    }
		}
	    }
	}
	catch (IOException e) {
	}
	finally {
	    if (br != null) try { br.close(); } catch (IOException e) { }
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
