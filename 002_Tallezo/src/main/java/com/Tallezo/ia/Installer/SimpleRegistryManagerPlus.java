package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.SimpleRegistryManager;

//
//The installer's registry service, plus whole keys: whether a key exists, and deleting
//a key together with its subkeys (the registry deletes only keys without subkeys).
public class SimpleRegistryManagerPlus
{
	public static boolean debug = false;

	private SimpleRegistryManager rm;

	public SimpleRegistryManagerPlus(InstallerProxy ip)
	{
		rm = (SimpleRegistryManager)ip.getService(SimpleRegistryManager.class);
	}

	public boolean exists(String key)
	{
		boolean found = rm != null && rm.getSubkeyNames(key) != null;
		if (debug)
			System.out.println("Registry key " + key + (found ? " exists" : " not found"));
		return found;
	}

	public boolean deleteRegistryKey(String key)
	{
		String[] subkeys = rm == null ? null : rm.getSubkeyNames(key);
		if (subkeys == null)
			return false;
		for (int i = 0; i < subkeys.length; i++)
			deleteRegistryKey(key + "\\" + subkeys[i]);
		// a key left with nothing in it may be gone already
		boolean deleted = rm.deleteRegistryKey(key) || rm.getSubkeyNames(key) == null;
		if (debug)
			System.out.println("Registry key " + key + (deleted ? " deleted" : " not deleted"));
		return deleted;
	}
}
