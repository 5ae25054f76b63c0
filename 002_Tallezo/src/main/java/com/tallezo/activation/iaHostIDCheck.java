/*
 * Fills the installer variable $HOSTID$ with a host ID read through WMIHostID, and sets it to an
 * empty string when no ID comes back. The install method picks a base directory, then chooses a
 * WMIHostID constructor by operating system and by standalone mode, adding a "license"
 * subdirectory in standalone mode. On Linux it tries two utility names in turn and keeps the first
 * non-null result. Uninstall does nothing and both status messages are empty.
 */
package com.tallezo.activation;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

/**
 * <p>Class made for the InstallAnywhere framework.</p>
 *
 * <p>Determines the host ID and stores it in the installer variable $HOSTID$.</p>
 *
 */
public class iaHostIDCheck extends CustomCodeAction
{
	public void install(InstallerProxy installerProxy)
	{

		String propertyFile = "";
		String propertyFilePath;

		// The activation-directory variable is used as the base when it is non-empty; otherwise
		// the user install directory is used.
		if (!(installerProxy.substitute("$MAPLE_ACTIVATION_DIR$").equals("")))
			propertyFilePath = installerProxy.substitute("$MAPLE_ACTIVATION_DIR$");
		else
			propertyFilePath = installerProxy.substitute("$USER_INSTALL_DIR$");

		// Only the exact text "YES" counts as standalone; "yes" or an empty value does not.
		boolean isStandAlone = (installerProxy.substitute("$STANDALONE$").equals("YES"));

		// On Linux the host ID comes from one of the lmutil utilities
		if (System.getProperty("os.name").equals("Linux"))
		{
			// Order matters: lmutil is tried first, and lmutilv95 only if lmutil returned null.
			String[] uitUtil = { "lmutil", "lmutilv95" };
			int pos = 0;
			String hostID;
			// try lmutil first; if it gives no host ID, try lmutilv95
			do
			{
				if (isStandAlone)
				{
					hostID = new WMIHostID(propertyFilePath
							+ (System.getProperty("file.separator")) + "license",
							installerProxy.substitute("$PROC_TYPE$"),
							uitUtil[pos], isStandAlone, 1).getHostID();
				}
				else
				{
					hostID = new WMIHostID(propertyFilePath,
							installerProxy.substitute("$PROC_TYPE$"),
							uitUtil[pos], 1).getHostID();
				}
				// Advancing pos before the loop test ends the loop after both names, e.g. two null
				// results leave pos at 2 and hostID null.
				pos++;
			}
			while ((hostID == null) && pos < uitUtil.length);
			if (hostID == null)
			{
				// A null ID becomes an empty string, so $HOSTID$ is set on every path and never to
				// null.
				propertyFile = "";
				installerProxy.setVariable("$HOSTID$", propertyFile);
				return;
			}
			propertyFile = hostID;

			installerProxy.setVariable("$HOSTID$", propertyFile);

			return;
		}

		// On other systems, Windows also passes the $PROC_TYPE$ value, and every remaining system
		// uses the shorter constructors.
		String hostID;
		if (isStandAlone)
		{
			if (System.getProperty("os.name").startsWith("Windows"))
			{
				hostID = new WMIHostID(propertyFilePath
						+ (System.getProperty("file.separator")) + "license",
						installerProxy.substitute("$PROC_TYPE$"),
						isStandAlone, 1).getHostID();
			}
			else
			{
				hostID = new WMIHostID(propertyFilePath
						+ (System.getProperty("file.separator")) + "license",
						isStandAlone, 1).getHostID();
			}
		}
		else
		{
			if (System.getProperty("os.name").startsWith("Windows"))
			{
				hostID = new WMIHostID(propertyFilePath,
						installerProxy.substitute("$PROC_TYPE$"), 1).getHostID();
			}
			else
			{
				hostID = new WMIHostID(propertyFilePath, 1).getHostID();
			}
		}
		if (hostID == null)
		{
			propertyFile = "";
			installerProxy.setVariable("$HOSTID$", propertyFile);
		}
		else
		{
			propertyFile = hostID;
			installerProxy.setVariable("$HOSTID$", propertyFile);
		}
	}

	public void uninstall(UninstallerProxy uninstallerProxy)
	{}

	public String getInstallStatusMessage()
	{
		return "";
	}

	public String getUninstallStatusMessage()
	{
		return "";
	}

}
