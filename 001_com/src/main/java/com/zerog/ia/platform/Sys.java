package com.zerog.ia.platform;

import unnamed.PlatformInfo;
import unnamed.PlatformFile;

public class Sys {
	public static final int MACOS_TEMPORARY_FOLDER = 0x74656d70;
	public static final int MACOS_PREFERENCES_FOLDER = 0x70726566;
	public static final int MACOS_DESKTOP_FOLDER = 0x6465736b;
	public static final int MACOS_WHERE_TO_EMPTY_TRASH_FOLDER = 0x656d7074;
	public static final int MACOS_TRASH_FOLDER = 0x74727368;
	public static final int MACOS_SYSTEM_FOLDER = 0x6D616373;
	public static final int MACOS_PRINT_MONITOR_DOCS_FOLDER = 0x70726e74;
	public static final int MACOS_STARTUP_FOLDER = 0x73747274;
	public static final int MACOS_SHUTDOWN_FOLDER = 0x73686466;
	public static final int MACOS_APPLE_MENU_FOLDER = 0x616d6e75;
	public static final int MACOS_CONTROL_PANEL_FOLDER = 0x6374726c;
	public static final int MACOS_EXTENSIONS_FOLDER = 0x6578746e;
	public static final int MACOS_FONTS_FOLDER = 0x666f6e74;
	private static native String getSpecialFolderJNI(int folderCode);
	public static String getSpecialFolder(int folderCode) {
		String specialFolder = null;
		// platform flag 8 selects the pure Java implementation
		if ((PlatformInfo.getPlatformFlags() & 8) != 0) {
			specialFolder = SysJD.getSpecialFolder(folderCode);
		} else {
			specialFolder = getSpecialFolderJNI(folderCode);
		}
		return specialFolder;
	}
	public static String[] findFiles(String dirPath, String desiredNamesLaf,
		boolean includeSubDirs) throws Exception {
		if (!dirPath.endsWith("\\")) {
			dirPath = dirPath.concat("\\");
		}

		String pathStrings = null;
		if ((PlatformInfo.getPlatformFlags() & 8) != 0) {
			pathStrings = SysJD.find(dirPath, desiredNamesLaf, includeSubDirs);
		} else {
			pathStrings = find(dirPath, desiredNamesLaf, includeSubDirs);
		}

		String[] paths = null;
		if (pathStrings != null) {
			paths = PlatformInfo.split(pathStrings, "\u0001");
		}
		return paths;
	}
	private static native String find(String dirPath, String desiredNamesLaf,
		boolean includeSubDirs);
	public static String[] getAllVolumes(boolean includeNetworkDrives) {
		return getAllHardDrives();
	}

	private static String[] getAllLocalVolumes() {
		return null;
	}

	private static String[] getAllNetworkedVolumes() {
		return null;
	}

	public static String[] getAllHardDrives() {
		String fsRootsStr = null;
		if ((PlatformInfo.getPlatformFlags() & 8) != 0) {
			fsRootsStr = SysJD.getAllHardDrives();
		} else {
			fsRootsStr = getAllHardDrivesJNI();
		}
		String[] fsRootsList = null;
		if (fsRootsStr != null) {
			fsRootsList = PlatformInfo.split(fsRootsStr, "\u0001");
		}
		return fsRootsList;
	}
	private static native String getAllHardDrivesJNI();
	private static native void startProcessJNI(String executableFile,
		String arguments, String directory, boolean wait);
	public static void startProcess(PlatformFile file, String[] args, String directory,
		boolean wait) {
		char[] delimiter = { '\u0001' };
		String argStr = PlatformInfo.join(args, new String(delimiter));
		String executableFile = file.getAbsolutePath();
		if ((PlatformInfo.getPlatformFlags() & 8) != 0) {
			SysJD.startProcessJD(executableFile, argStr, directory, wait);
		} else {
			startProcessJNI(executableFile, argStr, directory, wait);
		}
	}
	public static void startProcess(PlatformFile file, String[] args, boolean wait) {
		startProcess(file, args, "", wait);
	}
}
