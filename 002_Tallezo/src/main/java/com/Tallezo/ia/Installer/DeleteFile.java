/*
 * Deletes the file named by $DELETE_FILE$ and records the result through the installer's
 * CustomError service, adding an error entry when the path is not a file or the delete fails.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class DeleteFile extends CustomCodeAction
{
	public void install(InstallerProxy ip) throws InstallException
	{
		File file = new File(ip.substitute("$DELETE_FILE$"));
		CustomError err = (CustomError)ip.getService(CustomError.class);
		err.setLogDescription("Delete " + file.getAbsolutePath());
		// isFile is false both for a missing path and for a directory, so a directory is reported
		// as "File does not exist." and is not deleted.
		if (!file.isFile())
		{
			err.appendError("File does not exist.", 98);
		}
		else if (!file.delete())
		{
			err.appendError("Could not delete.", 97);
			err.setRemedialText("Manually remove this file.");
		}
		// The entry is logged on every path, with the delete description alone when no error was
		// appended.
		err.log();
	}

	public void uninstall(UninstallerProxy up) throws InstallException
	{
	}

	public String getInstallStatusMessage()
	{
		return "";
	}

	public String getUninstallStatusMessage()
	{
		return "";
	}
}
