/*
 * Sets path to a PATH-style list: on Unix and Windows from the lax.nl.env.path property, with a
 * fallback when it is missing or empty, and on other platforms to a single MagicFolder path.
 */
package com.zerog.ia.installer.util.magicfolders.priv;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import unnamed.PlatformInfo;

public class PathStringMF extends MagicFolder {

	public PathStringMF() {
		id = -1;
		value = "";
		label = "Environment PATH";
		kind = 0;
		path = "";
	}

	public void loadPath() {
		// Determine the PATH
		if (PlatformInfo.isUnix) {
			path = System.getProperty("lax.nl.env.path");
			if (path == null || path.length() == 0) {
				// Fixed list of common Unix binary folders, used when no PATH was passed in.
				path = "/bin:/usr/bin:/usr/local/bin:/opt/gnu/bin:/usr/gnu/bin";
			}
		} else if (PlatformInfo.isWindowsFamily) {
			path = System.getProperty("lax.nl.env.path");

			// fall back to a list of known folders when no PATH is available
			if (path == null || path.length() == 0) {
				path = MagicFolder.get(159).getPath() + ";";
				path = path + MagicFolder.get(254).getPath() + ";";
				String installDriveRoot = MagicFolder.get(156).getPath();
				String systemDriveRoot = MagicFolder.get(157).getPath();
				// The two drive roots are added once when equal, so the fallback never lists the
				// same root twice; e.g. "C:\" and "D:\" end the list as "...;C:\;D:\".
				if (installDriveRoot.equals(systemDriveRoot)) {
					path += installDriveRoot;
				} else {
					path += installDriveRoot + ";" + systemDriveRoot;
				}
			}

		} else {
			path = MagicFolder.get(159).getPath();
		}
	}

	public void update(Object settings) {
	}

}
