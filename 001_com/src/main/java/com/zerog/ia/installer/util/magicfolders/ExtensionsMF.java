/*
 * Registers the Extensions folder, which the Macintosh base class resolves.
 */
package com.zerog.ia.installer.util.magicfolders;

public class ExtensionsMF extends AbstractMacintoshMF
{
	public ExtensionsMF()
	{
		id=997;
		token = "$MAC_EXTENSIONS$";
		visualName = "Extensions";
		register();
	}
}
