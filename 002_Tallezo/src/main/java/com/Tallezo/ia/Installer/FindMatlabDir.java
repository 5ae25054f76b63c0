/*
 * Interprets the file the user picked as a MATLAB location. MATLAB_2008_EXISTS becomes "true" when
 * the path contains "2008", "2009" or "2010" anywhere. A selection whose path ends in ".app" or
 * whose file name ends in ".smat" is accepted: any trailing bin/mac part is cut off, the rest is
 * stored as MATLAB_FOLDER and VALID_PATH is set to "true". Any other selection sets VALID_PATH to
 * "false".
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class FindMatlabDir extends CustomCodeAction
{

  public FindMatlabDir()
  {
  }

  public void install(InstallerProxy ip)
  {
      String matlabMagic = "";
      String matlab = "";

      /* Ask about Matlab */
      String pathOfSelectedFile = ip.substitute("$PATH_OF_SELECTED_FILE$");
      String userSelectedFile = ip.substitute("$USER_SELECTED_FILE$");

      // Matlab 2008 through 2010

      if(pathOfSelectedFile.indexOf("2008") != -1 || pathOfSelectedFile.indexOf("2009") != -1 || pathOfSelectedFile.indexOf("2010") != -1)
		ip.setVariable("MATLAB_2008_EXISTS", "true");
	else
		ip.setVariable("MATLAB_2008_EXISTS", "false");

	// Either test is enough. The ".app" suffix is checked on the path and the ".smat" suffix on
	// the selected file name.
	if(pathOfSelectedFile.endsWith(".app") || userSelectedFile.endsWith(".smat"))
	{
		String osNameFile = "";
		//change to separator char for platform
		matlabMagic = System.getProperty("file.separator") + "bin" + System.getProperty("file.separator") + "mac";

		if (pathOfSelectedFile.indexOf(matlabMagic) != -1)
		{
			// The path is cut at the first separator/bin/separator/mac. For example,
			// "/Applications/MATLAB_R2009a.app/bin/mac" becomes "/Applications/MATLAB_R2009a.app".
			pathOfSelectedFile = pathOfSelectedFile.substring(0,pathOfSelectedFile.indexOf(matlabMagic));
		}
		// MATLAB_FOLDER is written only here. A rejected selection leaves its earlier value in
		// place.
		ip.setVariable("MATLAB_FOLDER", pathOfSelectedFile);
               	ip.setVariable("VALID_PATH", "true");
	}
	else
	{
        	ip.setVariable("VALID_PATH", "false");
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
