/*
 * Rewrites toolbox/maple/mapleinit.m under $USER_INSTALL_DIR$ by copying it line by line as UTF-8
 * into mapleinit.m1, inserting a kernelopts locale call and a message-catalogue eval before each
 * line that contains catch, then putting the copy in place of the original. The swap happens only
 * after the whole copy has been written and both streams closed. If reading or writing fails, the
 * error goes to the installer's CustomError log and the original file is not replaced.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 *      Want to ensure that mapleinit.m gets set to use official
 *      Japanese boilerplate. Do this by adding changing the
 *      kernelopsts and message catalog is read on startup
 *
 */

public class UpdateMapleInit extends CustomCodeAction {
    private static String fSep = System.getProperty("file.separator");

    public void install(InstallerProxy ip) {
        String userInstallDir, kernelOpts, msgStr;
        String mapleinit_m;
        String mapleinit_tmp;
	FileInputStream filein = null;
	FileOutputStream fileout = null;
	boolean copied = false;
        int nlsFlag;

	userInstallDir = ip.substitute("$USER_INSTALL_DIR$");
	kernelOpts = "    maple('kernelopts(locale=\"Japanese_Japan.932\")');";
	msgStr = "    maple('eval(_MessageCatalogue)');";

	mapleinit_tmp = userInstallDir + fSep + "toolbox" + fSep + "maple" + fSep +
	    "mapleinit.m1";
	mapleinit_m = userInstallDir + fSep + "toolbox" + fSep + "maple" + fSep +
	    "mapleinit.m";

        nlsFlag = 0;
	
	File m1 = new File(mapleinit_tmp);
	File mOrg = new File(mapleinit_m);
	try{
	    /* Open files and set up streams */
	    filein = new FileInputStream(mapleinit_m);
	    InputStreamReader droppedin = new InputStreamReader(filein, "UTF8");	
	    BufferedReader bufin = new BufferedReader(droppedin);

	    fileout = new FileOutputStream(mapleinit_tmp);
	    OutputStreamWriter droppedout = new OutputStreamWriter(fileout, "UTF8");
	    BufferedWriter bufout = new BufferedWriter(droppedout);

	    String nextLine;
	    while ((nextLine = bufin.readLine()) != null) {
		// The two lines go before every matching line, not only the first, and the test is a plain
		// substring match, so catch inside a comment or a longer name also triggers it.
		if (nextLine.indexOf("catch") != -1) {
		    bufout.write(kernelOpts);
		    bufout.write("\n");
		    bufout.write(msgStr);
		    bufout.write("\n");
		    bufout.write(nextLine);
		    bufout.write("\n");
		} else {
		    bufout.write(nextLine + "\n");
		}
	    }
            if (bufin != null) {
                bufin.close();
            }
            if (bufout != null) {
                bufout.close();
            }	    
	    // Set only after both streams have closed without error, so a failed copy never replaces
	    // the original.
	    copied = true;
	} catch (IOException e) {
	    CustomError custErr = (CustomError)ip.getService(CustomError.class);
	    custErr.setLogDescription("Set the Japanese locale in " + mapleinit_m);
	    custErr.appendError(e.getMessage(), 97);
	    custErr.log();
	} finally {
	    try {
		if (filein != null) filein.close();
		if (fileout != null) fileout.close();
	    } catch (IOException e) {
	    }
	    if (copied) {
		// Deleting mapleinit.m first clears the name so that mapleinit.m1 can be renamed to it.
		mOrg.delete();
		m1.renameTo(mOrg);
	    }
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
