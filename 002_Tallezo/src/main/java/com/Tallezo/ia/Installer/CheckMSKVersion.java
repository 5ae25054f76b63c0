package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class CheckMSKVersion extends CustomCodeAction
{

    /**
     * Stores the version of MSK (if exists) from .../license/version.txt in MSK_VERSION_FOUND.
     * If the file doesnt exist or can't be read, stores an empty string.
     */
    public void install(InstallerProxy proxy)
    {
	String msg = "";
	String fileSeparator = System.getProperty("file.separator");
	String version = "";
	String baseTopic = proxy.substitute("$USER_INSTALL_DIR$");
	String verFile = new String(baseTopic + fileSeparator + "license" + fileSeparator + "version.txt");
	File vf = new File(verFile);
	// A missing or unreadable file gives "" through the else branch.
	if (vf.exists() && vf.canRead()) {
	    BufferedReader br = null;
	    try {
		br = new BufferedReader(new FileReader(verFile));
		String line;
		// Every line, the last included, gets "\n". A one-line file "x" yields "x\n", and an empty
		// file yields "".
		while ((line = br.readLine()) != null)
		    version += line + "\n";
		proxy.setVariable("MSK_VERSION_FOUND", version);
	    }
	    catch(Exception e) {
		// A read error part-way through discards the lines already read, rather than storing a
		// partial value.
		proxy.setVariable("MSK_VERSION_FOUND", "");
	    }
	    finally {
		// Close errors are ignored because the variable has already been set.
		if (br != null) try { br.close(); } catch (Exception e) { }
	    }
	}
	else {
	    proxy.setVariable("MSK_VERSION_FOUND", "");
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
