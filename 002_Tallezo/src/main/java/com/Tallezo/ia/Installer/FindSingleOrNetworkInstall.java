/*
 * Decides whether the Maple install at $MAPLE_FOLDER$, or at $USER_INSTALL_DIR$ when that is
 * empty, is a single-user install. It reads maplesys.ini in the platform bin folder and sets
 * $IS_SINGLE_INSTALL$ to "true" when a Network key has any value other than "1". It then forces
 * "false" when the activation program is missing. install must copy $LINUX_TYPE$ into linuxtype
 * before calling getBinPath, which reads that field on Linux.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class FindSingleOrNetworkInstall extends CustomCodeAction {

    /**
     * This holds the Linux subtype used by getBinPath. It is empty until install assigns it.
     */
    private String linuxtype;
    public FindSingleOrNetworkInstall()
    {
        this.linuxtype = "";

    }

    public void install(InstallerProxy ip) throws InstallException
    {
	String localMapleHome = ip.substitute("$USER_INSTALL_DIR$");
	String pathSep = System.getProperty("file.separator");
        String activation = "";

	if(!ip.substitute("$MAPLE_FOLDER$").equals(""))
	{
	    localMapleHome = ip.substitute("$MAPLE_FOLDER$");
	} else {
	    localMapleHome = ip.substitute("$USER_INSTALL_DIR$");

	}
	this.linuxtype = ip.substitute("$LINUX_TYPE$");
        // The default is "false". Only a Network line in the ini file can change it to "true".
        ip.setVariable("$IS_SINGLE_INSTALL$", "false");
	// On Windows this gives, for example, <home>\bin.win\maplesys.ini. On an unrecognised OS,
	// getBinPath returns "" and the path has an empty folder segment.
	String filePath = new String(localMapleHome + pathSep + getBinPath(System.getProperty("os.name")) + pathSep + "maplesys.ini");
	String activationPath;



	// On Windows the activation program lives in the platform bin folder. On other systems it is
	// in plain bin.
	if(System.getProperty("os.name").startsWith("Windows"))
 		activationPath = new String(localMapleHome + pathSep + getBinPath(System.getProperty("os.name")) + pathSep + "activation.exe");
	else
 		activationPath = new String(localMapleHome + pathSep + "bin" + pathSep + "activation");

  	File a = new File(activationPath);

	// Any failure, including a missing ini file, is swallowed and leaves the result at "false".
	try{
		File f = new File(filePath);
		FileReader fr = new FileReader(filePath);
		BufferedReader br = new BufferedReader(fr);
                String thisLine;

		while ((thisLine = br.readLine()) != null) {
			int idx = thisLine.indexOf( "=" );
			if ( idx == -1 ) {
				continue;
			}
			String left = thisLine.substring( 0, idx );
	      		String right = thisLine.substring( idx +1 );
			if ( left.equals( "Network" ) ) {
           			// The value is compared exactly, so "1 " counts as single. Once any Network
           			// line sets "true", later lines cannot reset it.
           			if ( !right.equals("1") ) {
					ip.setVariable("$IS_SINGLE_INSTALL$","true");
                		}
			}
		}
  	} catch(Exception ex) {
            // something didn't work out
	}

	// A missing activation program overrides whatever the ini file said.
	if(!a.exists())
	{
		ip.setVariable("$IS_SINGLE_INSTALL$", "false");
	}

    }

	public java.lang.String getInstallStatusMessage()
	{
		return "Get Single or Network Installation";
	}

    public void uninstall(UninstallerProxy up) throws InstallException {}

    public java.lang.String getUninstallStatusMessage()
    {
        return "";
    }

    /**
     * Maps an os.name value to the platform bin folder name. On Mac OS X, os.arch "i386" selects
     * the universal folder and anything else selects the PPC folder. On Linux, linuxtype picks
     * Itanium, x86_64 or the default Intel folder. Any unlisted OS name returns an empty string.
     */
    private String getBinPath(String osName) {
        if (osName.startsWith("Windows") ) {
                return "bin.win";
        } else if (osName.equals("Mac OS X") ) {
		if ((System.getProperty("os.arch")).equals("i386")) { return "bin.APPLE_UNIVERSAL_OSX";}
		return "bin.APPLE_PPC_OSX";
        } else if (osName.equals("Linux") ) {
            String linuxType = this.linuxtype;

            if ( linuxType.equals("Itanium")) {
                return "bin.ITANIUM_LINUX";
		    }
            if ( linuxType.equals("x86_64")) {
                return "bin.X86_64_LINUX";
		    }
            return "bin.IBM_INTEL_LINUX";
        } else if (osName.equals("SunOS") ) {
            return "bin.SUN_SPARC_SOLARIS";
        } else if (osName.equals("HP-UX") ) {
            return "bin.HP_RISC_UNIX";
        } else if (osName.equals("AIX") ) {
            return "bin.IBM_RISC_UNIX";
        } else if (osName.equals("Digital Unix") || osName.equals("OSF1") ) {
            return "bin.DEC_ALPHA_UNIX";
        } else if (osName.equals("Irix") ) {
            return "bin.SGI_MIPS_UNIX";
        }
        return "";
    }
}
