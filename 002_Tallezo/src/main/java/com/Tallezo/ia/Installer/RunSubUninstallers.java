/*
 * At install time, records the sub-uninstaller scripts this install needs; at uninstall time,
 * starts them all silently and waits for each. install logs an int count, then the script paths,
 * each ending in '*'. These are a Common script, a FLEXlm script, and a Bin and a Jre script for
 * each platform name in the chosen bundle list. uninstall splits that stream back into paths,
 * starts each path with sh, and reports exit codes.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class RunSubUninstallers extends CustomCodeAction
{
	public void install(InstallerProxy ip) throws InstallException
	{
		CustomError error = (CustomError)ip.getService(CustomError.class);
		error.setLogDescription("Store SubInstaller List");

		DataOutput logOutput = ip.getLogOutput();
		try
		{
			// Get tokenized list from IA
			StringTokenizer installers = new StringTokenizer(ip.substitute("$CHOSEN_INSTALL_BUNDLE_LIST$$ALREADY_INSTALLED$"),",");

			// Subinstallers are stored in $USER_INSTALL_DIR$/UninstallerData/
			String uninstDataDir = ip.substitute("$USER_INSTALL_DIR$$/$UninstallerData$/$");

			// Common and FLEXlm, plus a bin and a jre subuninstaller per platform
			logOutput.writeInt(2+installers.countTokens()*2);

			logOutput.writeChars(uninstDataDir + ip.substitute("CommonUninstallerData$/$UninstallCommon") + "*");
			logOutput.writeChars(uninstDataDir + ip.substitute("FLEXlmUninstallerData$/$UninstallFLEXlm") + "*");

			String platformLongName;
			String platformShortName = new String();

			// Store the subinstallers name in the log, each ending in '*'.
			// Map each platform name to its uninstaller prefix.
			while (installers.hasMoreTokens())
			{
				// Each known name maps to the prefix used in folder and script names; for example,
				// "SUN Solaris" gives SparcSolarisBinUninstallerData/UninstallSparcSolarisBin and
				// the matching Jre path.
				platformLongName = installers.nextToken();
				if(platformLongName.equals("IBM AIX"))
				{
					platformShortName="Aix";
				}
				else if(platformLongName.equals("DEC Alpha"))
				{
					platformShortName = "Dec";
				}
				else if(platformLongName.equals("HP UX"))
				{
					platformShortName = "Hpux";
				}
				else if(platformLongName.equals("SGI Irix"))
				{
					platformShortName = "Irix";
				}
				else if(platformLongName.equals("Linux"))
				{
					platformShortName = "Linux";
				}
				else if(platformLongName.equals("SUN Solaris"))
				{
					platformShortName = "SparcSolaris";
				}
				else
				{
					error.appendError("Invalid component name found: " + platformLongName, 97);
				}

				logOutput.writeChars(uninstDataDir + platformShortName + "BinUninstallerData/Uninstall" + platformShortName + "Bin*");
				logOutput.writeChars(uninstDataDir + platformShortName + "JreUninstallerData/Uninstall" + platformShortName + "Jre*");
			}
		}
		catch(IOException e)
		{
			error.appendError("Could not store SubInstaller list.",97);
			error.setRemedialText("Manually run each SubUninstaller at uninstall time.");
		}

		error.log();
	}

	public void uninstall(UninstallerProxy up) throws InstallException
	{
		Vector args = new Vector();
		Vector subUninstallers = new Vector();

		try
		{
			DataInput logInput = up.getLogInput();
			int subUninstallerCount = logInput.readInt();

			char nextChar;
			String currentSubUninstaller = new String();
			while(true)
			{
				nextChar = logInput.readChar();

				// A '*' ends one path, and reading stops once the stored count of paths has been
				// collected.
				if(nextChar == '*')
				{
					subUninstallerCount--;
					args.add(currentSubUninstaller);
					if(subUninstallerCount == 0){break;}
					currentSubUninstaller = "";
				}
				else
				{
					currentSubUninstaller += nextChar;
				}
			}
		}
		catch (Exception e)
		{
			System.out.println(e);
			return;
		}

		for(int i = 0; i < args.size(); i++)
		{
			try
			{
				// Scripts start without waiting, with output merged and discarded to /dev/null, so
				// the sub-uninstallers run at the same time.
				subUninstallers.add(new ProcessBuilder(new String[] {"sh", (String)args.get(i), "-i", "silent"})
					.redirectErrorStream(true).redirectOutput(new File("/dev/null")).start());
				System.out.println("Start " + (String)args.get(i));
			}
			catch(IOException e)
			{
				System.out.println("Could not run " + (String)args.get(i) + "\n(" + e.getMessage() + ")");
				// A path that fails to start is removed and the index stepped back, keeping args
				// aligned with subUninstallers for the report below.
				args.remove(i--);
			}

		}

		try
		{
			for(int i = 0; i < subUninstallers.size(); i++)
			{
				// waitFor blocks on each process in start order and prints its exit code.
				System.out.println((String)args.get(i) + " finished with code " + ((Process)subUninstallers.get(i)).waitFor());
			}
		}
		catch(Exception e)
		{
			System.out.println(e);
			return;
		}
	}

	public String getInstallStatusMessage()
	{
		return("Selected Components");
	}

	public String getUninstallStatusMessage()
	{
		return("Selected Components");
	}
}
