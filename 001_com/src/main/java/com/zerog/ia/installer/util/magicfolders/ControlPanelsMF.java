/*
 * Registers the Control Panels folder, which the Macintosh base class resolves.
 */
package com.zerog.ia.installer.util.magicfolders;

public class ControlPanelsMF extends AbstractMacintoshMF
{
	public ControlPanelsMF()
	{
		id = 998;
		token = "$MAC_CONTROL_PANELS$";
		visualName = "Control Panels";
		register();
	}
}
