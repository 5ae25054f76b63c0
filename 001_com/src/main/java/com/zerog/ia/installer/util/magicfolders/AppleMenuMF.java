/*
 * Registers the Apple Menu Items folder under its id and token when constructed.
 */
package com.zerog.ia.installer.util.magicfolders;

public class AppleMenuMF extends AbstractMacintoshMF
{
	public AppleMenuMF()
	{
		id = 999;
		token = "$MAC_APPLE_MENU$";
		visualName = "Apple Menu Items";
		register();
	}
}
