/*
 * Builds a search list from the class path. On classic Mac OS the list starts from a MagicFolder
 * path plus two of its subfolders; elsewhere it comes from the lax.nl.env.classpath property, with
 * "/dev/null" when nothing is found. Each existing entry is kept as a directory, a file being
 * replaced by its parent, and missing entries are dropped.
 */
package com.zerog.ia.installer.util.magicfolders.priv;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.util.StringTokenizer;

import unnamed.PlatformInfo;
import unnamed.PlatformFile;

public class ClassPathStringMF extends MagicFolder {

	public ClassPathStringMF() {
		super.id = -1;
		value = "";
		label = "Environment CLASSPATH";
		kind = 0;
		super.path = "";
	}

	private static final String pathSeparator =
		System.getProperty("path.separator");
	private static final String fileSeparator =
		System.getProperty("file.separator");

	public void loadPath() {
		// determine the CLASSPATH
		if (PlatformInfo.isMacClassic) {
			super.path = MagicFolder.get(996).getPath();
			if (super.path != null) {
				super.path += pathSeparator
					+ super.path
					+ fileSeparator
					+ "MRJClasses"
					+ pathSeparator
					+ super.path
					+ fileSeparator
					+ "lib";
			} else {
				super.path = "/dev/null";
			}
		} else {
			super.path = System.getProperty("lax.nl.env.classpath");
			if (super.path == null) {
				super.path = "/dev/null";
			}
		}

		StringTokenizer tokenizer =
			new StringTokenizer(super.path, pathSeparator, false);
		super.path = "";
		while (tokenizer.hasMoreTokens()) {

			File file = new File(tokenizer.nextToken());
			if (file.exists()) {
				if (file.isDirectory()) {
					super.path += PlatformFile.toPathString(file);
				} else {
					super.path += PlatformFile.toPathString(new File(file.getParent()));
				}
				if (tokenizer.hasMoreTokens()) {
					super.path += pathSeparator;
				}
			}
		}
		// A separator is added whenever more tokens follow, so a missing last entry leaves one at
		// the end; e.g. "/a:/missing" builds "/a:", which is trimmed here to "/a".
		if (super.path.endsWith(pathSeparator)) {
			super.path = super.path.substring(0, super.path.length() - pathSeparator.length());
		}
		System.err.println("Final Classpath for Search = " + super.path);

	}

	public void update(Object settings) {
	}

}
