/*
 * Sets path to the paths of all volumes in the VolumeRegistry, joined by the system path
 * separator; update does nothing.
 */
package com.zerog.ia.installer.util.magicfolders.priv;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.util.Enumeration;

import unnamed.VolumeRegistry;
import unnamed.Volume;

public class AllVolumesMF extends MagicFolder {

	public AllVolumesMF() {
		id = -1;
		value = "";
		label = "All Volumes";
		kind = 0;
		path = "";
	}

	public void loadPath() {
		VolumeRegistry registry = VolumeRegistry.getInstance();
		Enumeration volumes = registry.getVolumes();

		String pathSep = System.getProperty("path.separator");
		path = "";
		while (volumes.hasMoreElements()) {
			path += ((Volume) volumes.nextElement()).getPath() + pathSep;
		}
		// Drops the separator left after the last volume, e.g. "/a:/b:" becomes "/a:/b"; Math.max
		// keeps an empty registry at "" instead of a negative index.
		path = path.substring(0, Math.max(0, path.length() - 1));
	}

	public void update(Object settings) {
	}

}
