/*
 * Resolves the platform-specific Maple folder as a sibling of the extractor directory, named by
 * $CLIENT_PLATFORM_DIR$. If that is not a directory, it logs error 96, shows a modal error dialog
 * and calls abortInstallation. Otherwise $MAPLE_ROOT$ is set to the folder's parent and
 * $MAPLE_APP$ to its absolute path.
 */
package com.Tallezo.ia.Installer;

import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class FindMapleDir extends CustomCodeAction {

  public FindMapleDir() {

  }

  public void install(InstallerProxy ip) throws InstallException {
    CustomError custErr = (CustomError)ip.getService(CustomError.class);
    custErr.setLogDescription("Locate platform-specific Maple 9 binaries on server");
    File currentDir = new File( ip.substitute( "$EXTRACTOR_DIR$" ) );
    // The parts are joined with a literal backslash rather than File.separator, so the resulting
    // path is Windows-style.
    File platformSpecificDir = new File(currentDir.getParent() + "\\" + ip.substitute("$CLIENT_PLATFORM_DIR$"));
    if(!platformSpecificDir.isDirectory()) {
      custErr.appendError( "Platform-specific directory (" + platformSpecificDir + ") not found.", 96 );
      custErr.setRemedialText( "Please make sure that the platform-specific directory " + ip.substitute("$CLIENT_PLATFORM_DIR$") + " exists, and is shared.  Otherwise, please re-install the server's version of Maple 9." );
      custErr.log();
      (new ZGStandardDialog("Fatal Installation Error", "Could not find " + ip.substitute("$CLIENT_PLATFORM_DIR$"), "The platform-specific directory is missing.  The installation must be aborted.\n\nPlease see the installation log for more details.")).show();
      ip.abortInstallation( 0 );
    }
    // For example, an extractor at \\srv\maple\setup with $CLIENT_PLATFORM_DIR$ "win" gives the
    // folder \\srv\maple\win and $MAPLE_ROOT$ \\srv\maple.
    ip.setVariable("$MAPLE_ROOT$", platformSpecificDir.getParent());
    ip.setVariable( "$MAPLE_APP$", platformSpecificDir.getAbsolutePath() );
    custErr.log();
  }
  public void uninstall(UninstallerProxy up) throws InstallException {
  }

	public java.lang.String getInstallStatusMessage() {
		return "Network path";
	}

  public java.lang.String getUninstallStatusMessage() {
    String message = "";


    return message;
  }
}
