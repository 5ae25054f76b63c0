/*
 * Registers the Clean-Up at Startup folder, which the Macintosh base class resolves.
 */
package com.zerog.ia.installer.util.magicfolders;

public class ChewableItemsMF extends AbstractMacintoshMF
{
	public ChewableItemsMF()
	{
		id = 983;
		token = "$MAC_CHEWABLE$";
		visualName = "Clean-Up at Startup";
		register();
	}
}
