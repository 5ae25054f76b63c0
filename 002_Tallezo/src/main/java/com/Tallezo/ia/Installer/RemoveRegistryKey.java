package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

//
//Class for Custom Code Action.  One instance is created for each instance of the object
//that's added to the IA installation object design tree hierarchy.
public class RemoveRegistryKey extends CustomCodeAction
{
	// Called from install time.
	public void install( InstallerProxy ip ) throws InstallException
	{
		// The key path comes from the $REG_KEY$ variable.
		String regKey = ip.substitute("$REG_KEY$");

		SimpleRegistryManagerPlus rm = new SimpleRegistryManagerPlus(ip);
		// debug is static, so this affects every SimpleRegistryManagerPlus instance.
		SimpleRegistryManagerPlus.debug = true;
		// $REG_KEY_DELETED$ is set only when the key exists; otherwise it keeps its previous
		// value.
		if (rm.exists(regKey) ) {
			if(rm.deleteRegistryKey(regKey)) {
				ip.setVariable("$REG_KEY_DELETED$", "true");
			} else {
				ip.setVariable("$REG_KEY_DELETED$", "false");
			}
		}
	}

	// Called if GUI uninstaller is run.
	public void uninstall(UninstallerProxy up) throws InstallException
	{

	}

	// Called while the install is ongoing.
	public String getInstallStatusMessage()
	{
		return "Change registry keys";
	}

	// Nothing is done at uninstall time.
	public String getUninstallStatusMessage()
	{
		return "";
	}

}
