/*
 * Looks for jre\bin\java.exe beside the extractor directory. If it is a file, $JAVA_BIN_DIR$ is
 * set to the executable's full path, which is a file rather than a folder. Otherwise error 97 and
 * remedial text are logged.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class FindJavaDir extends CustomCodeAction {

  public FindJavaDir() {
  }

  public void install(InstallerProxy ip) throws InstallException {
    CustomError custErr = (CustomError)ip.getService(CustomError.class);
    custErr.setLogDescription("Locate Java VM on Network machine");
    File currentDir = new File( ip.substitute("$EXTRACTOR_DIR$" ) );
    // The path starts from the parent of the extractor directory. For example, an extractor in
    // C:\net\setup gives C:\net\jre\bin\java.exe.
    File javaVM = new File( currentDir.getParent() + File.separatorChar + "jre" + File.separatorChar + "bin" + File.separatorChar + "java.exe" );
    if (javaVM.isFile()){
      ip.setVariable( "$JAVA_BIN_DIR$", javaVM.getAbsolutePath() );
    } else {
      custErr.appendError( "Java VM (" + javaVM.getAbsolutePath() + ") not found.", 97 );
      custErr.setRemedialText( "Set lax.nl.current.vm to a Java2 VM (remember to escape backslash characters)" );
    }
    // Logging happens on both the found and the not-found branch.
    custErr.log();
  }

  public void uninstall(UninstallerProxy up) throws InstallException {
  }

  public java.lang.String getInstallStatusMessage() {
    return "Finding Java Directory";
  }
  public java.lang.String getUninstallStatusMessage() {
    String message = "";


    return message;
  }

}
