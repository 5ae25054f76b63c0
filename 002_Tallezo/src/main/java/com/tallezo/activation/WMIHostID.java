/*
 * Finds this machine's license host ID by running a command-line utility and reading what it
 * prints. Each constructor works out root, the directory expected to hold the utility, and then
 * calls setHostID, so getHostID has the result as soon as construction returns. setHostID chooses
 * the lmhostid option by operating system and keeps the quoted value from the last matching output
 * line. On Windows it may also append the ethernet IDs when isNetworkVersion reports a stand-alone
 * install. If the utility cannot be run, installermode decides between showing a dialog and
 * exiting the JVM, or leaving the ID null.
 */
package com.tallezo.activation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JOptionPane;

public class WMIHostID {

    /**
     * Null until a matching output line is parsed, and set back to null when running the utility
     * fails.
     */
    private String HostID = null;
    /**
     * Directory of the utility, always ending in the file separator; setHostID puts it in front of
     * lmutilfilename, and isNetworkVersion reads the ini file from it.
     */
    private String root = "";
    private String iniroot = "";
    private String linuxtype = "";
    private String osName = System.getProperty("os.name");
    private String fSep = System.getProperty("file.separator");
    private String lmutilfilename = "";
    /**
     * Zero makes a missing utility show a dialog and exit the JVM; any other value only leaves
     * HostID null.
     */
    private int installermode = 0;
    /**
     * Set only by constructors that take linuxtype; on Linux it sends setHostID to the branch that
     * checks linuxtype, and otherwise Linux falls to the last branch.
     */
    private boolean ltype = false;

    /**
     * Adds the bin subdirectory only when inpath is not "." and Activate.modeact is "launcher"; in
     * every other case inpath itself is taken as the utility's directory.
     */
    public WMIHostID(String inpath) {

	lmutilfilename = "lmutil";

	if (osName.startsWith("Windows")) {
	    lmutilfilename += ".exe";
	}

	if (!(inpath.equals(".")) && (Activate.modeact.equals("launcher"))) {
	    if (osName.startsWith("Windows")) {

		// Tries the 32-bit bin directory first and falls back to the 64-bit one only when the
		// utility is not found there; the fallback directory is not checked for existence.
		root = inpath + fSep + DetermineBinDirectory.getBinPath(osName, 86) + fSep;

		if (!(new File (root + lmutilfilename)).exists()) {
		    root = inpath + fSep + DetermineBinDirectory.getBinPath(osName, 64) + fSep;
		}
	    } else {
		root = inpath + fSep + DetermineBinDirectory.getBinPath(osName) + fSep;
	    }

	} else {
	    root = inpath + fSep;
	}

	setHostID();

    }

    /**
     * Same as the first constructor but without the launcher check.
     */
    public WMIHostID(String inpath, int installermode) {

	// Must be set before setHostID runs, because setHostID reads it when the utility cannot be
	// started.
	this.installermode = installermode;

	lmutilfilename = "lmutil";

	if (osName.startsWith("Windows")) {
	    lmutilfilename += ".exe";
	}

	if (!(inpath.equals("."))) {
	    if (osName.startsWith("Windows")) {

		root = inpath + fSep + DetermineBinDirectory.getBinPath(osName, 86) + fSep;

		if (!(new File (root + lmutilfilename)).exists()) {
		    root = inpath + fSep + DetermineBinDirectory.getBinPath(osName, 64) + fSep;
		}
	    } else {
		root = inpath + fSep + DetermineBinDirectory.getBinPath(osName) + fSep;
	    }

	} else {
	    root = inpath + fSep;
	}

	setHostID();
    }

    /**
     * Takes the bin directory from linuxtype instead of the 32/64-bit probe, and turns on the
     * Linux branch of setHostID.
     */
    public WMIHostID(String inpath, String linuxtype) {
	this.linuxtype = linuxtype;

	ltype = true;

	lmutilfilename = "lmutil";
	if (osName.startsWith("Windows")) {
	    lmutilfilename += ".exe";
	}

	if (!(inpath.equals("."))) {
	    root = inpath + fSep + DetermineBinDirectory.getBinPath(osName, this.linuxtype) + fSep;
	} else {
	    root = inpath + fSep;
	}

	setHostID();
    }

    public WMIHostID(String inpath, String linuxtype, int installermode) {

	this.installermode = installermode;
	this.linuxtype = linuxtype;

	ltype = true;

	lmutilfilename = "lmutil";
	if (osName.startsWith("Windows")) {
	    lmutilfilename += ".exe";
	}

	if (!(inpath.equals("."))) {
	    root = inpath + fSep + DetermineBinDirectory.getBinPath(osName, this.linuxtype) + fSep;
	} else {
	    root = inpath + fSep;
	}

	setHostID();
    }

    /**
     * When yes is true, inpath already is the utility's directory, so no bin subdirectory is
     * appended.
     */
    public WMIHostID(String inpath, boolean yes) {

	lmutilfilename = "lmutil";
	if (osName.startsWith("Windows")) {
	    lmutilfilename += ".exe";
	}

	if (yes) {
	    root = inpath + fSep;
	} else {
	    if (!(inpath.equals("."))) {
		root = inpath + fSep + DetermineBinDirectory.getBinPath(osName) + fSep;
	    } else {
		root = inpath + fSep;
	    }
	}
	setHostID();
    }

    public WMIHostID(String inpath, boolean yes, int installermode) {

	this.installermode = installermode;

	lmutilfilename = "lmutil";
	if (osName.startsWith("Windows")) {
	    lmutilfilename += ".exe";
	}

	if (yes) {
	    root = inpath + fSep;
	} else {
	    if (!(inpath.equals("."))) {
		root = inpath + fSep + DetermineBinDirectory.getBinPath(osName) + fSep;
	    } else {
		root = inpath + fSep;
	    }
	}
	setHostID();
    }

    /**
     * When yes is false this probes the 32-bit and then the 64-bit Windows bin directory, unlike
     * the two-argument boolean constructor, which uses the single OS bin path.
     */
    public WMIHostID(String inpath, String linuxtype, boolean yes) {

	lmutilfilename = "lmutil";
	if (osName.startsWith("Windows")) {
	    lmutilfilename += ".exe";
	}

	this.linuxtype = linuxtype;

	ltype = true;

	if (yes) {
	    root = inpath + fSep;
	} else {
	    if (!(inpath.equals("."))) {
		if (osName.startsWith("Windows")) {
		    root = inpath + fSep + DetermineBinDirectory.getBinPath(osName, 86) + fSep;
		    File k = new File (root + lmutilfilename);
		    if (!(k.exists())) {
			root = inpath + fSep + DetermineBinDirectory.getBinPath(osName, 64) + fSep;
		    }
		} else {
		    root = inpath + fSep + DetermineBinDirectory.getBinPath(osName) + fSep;
		}
	    } else {
		root = inpath + fSep;
	    }
	}
	setHostID();
    }

    public WMIHostID(String inpath, String linuxtype, boolean yes, int installermode) {

	this.installermode = installermode;

	lmutilfilename = "lmutil";
	if (osName.startsWith("Windows")) {
	    lmutilfilename += ".exe";
	}

	this.linuxtype = linuxtype;

	ltype = true;

	if (yes) {
	    root = inpath + fSep;
	} else {
	    if (!(inpath.equals("."))) {
		if (osName.startsWith("Windows")) {
		    root = inpath + fSep + DetermineBinDirectory.getBinPath(osName, 86) + fSep;
		    File k = new File (root + lmutilfilename);
		    if (!(k.exists())) {
			root = inpath + fSep + DetermineBinDirectory.getBinPath(osName, 64) + fSep;
		    }
		} else {
		    root = inpath + fSep + DetermineBinDirectory.getBinPath(osName) + fSep;
		}
	    } else {
		root = inpath + fSep;
	    }
	}
	setHostID();
    }

    /**
     * Like the linuxtype constructor, but runs the utility file named by inlmutilpart exactly as
     * given, with no .exe suffix added.
     */
    public WMIHostID(String inrindoout, String linuxtype, String inlmutilpart, int installermode) {

	this.installermode = installermode;
	this.linuxtype = linuxtype;

	ltype = true;

	lmutilfilename = inlmutilpart;

	if (!(inrindoout.equals("."))) {
	    root = inrindoout + fSep + DetermineBinDirectory.getBinPath(osName, this.linuxtype) + fSep;
	} else {
	    root = inrindoout + fSep;

	}
	setHostID();

    }

    /**
     * Leaves ltype false, so on Linux setHostID takes the final branch.
     */
    public WMIHostID(String inpath, int installermode, String lmutilfilename) {

	this.installermode = installermode;

	this.lmutilfilename = lmutilfilename;

	if (!(inpath.equals("."))) {
	    // Adds only a separator when inpath already ends in the bin directory or a license folder,
	    // or contains toolbox. For example, "/opt/app/license" gives root "/opt/app/license/",
	    // while "/opt/app" gets the bin path added.
	    if (inpath.endsWith(DetermineBinDirectory.getBinPath(osName))) {
		//dont double up on bin
		root = inpath + fSep;
	    } else if (inpath.endsWith(DetermineBinDirectory.getBinPath(osName) + fSep)) {
		//dont double up on bin
		root = inpath + fSep;
	    } else if (inpath.endsWith("license")) {
		//dont double up on bin
		root = inpath + fSep;
	    } else if (inpath.endsWith("license" + fSep)) {
		//dont double up on bin
		root = inpath + fSep;
	    } else if (inpath.indexOf("toolbox") != -1) {
		root = inpath + fSep;
	    } else {
		root = inpath + fSep + DetermineBinDirectory.getBinPath(osName) + fSep;
	    }
	} else {
	    root = inpath + fSep;

	}
	setHostID();
    }

    /**
     * Combines a custom utility name with the yes flag and the Windows 32/64-bit probe; linuxtype
     * here only sets ltype and plays no part in building root.
     */
    public WMIHostID(String inrindoout, String linuxtype, String inlmutilpart, boolean yes, int installermode) {

	this.installermode = installermode;
	this.linuxtype = linuxtype;

	ltype = true;

	lmutilfilename = inlmutilpart;

	if (yes) {
	    root = inrindoout + fSep;
	} else {
	    if (!(inrindoout.equals("."))) {
		if (osName.startsWith("Windows")) {
		    root = inrindoout + fSep + DetermineBinDirectory.getBinPath(osName, 86) + fSep;
		    File k = new File (root + lmutilfilename);
		    if (!(k.exists())) {
			root = inrindoout + fSep + DetermineBinDirectory.getBinPath(osName, 64) + fSep;
		    }
		} else {
		    root = inrindoout + fSep + DetermineBinDirectory.getBinPath(osName) + fSep;
		}
	    } else {
		root = inrindoout + fSep;
	    }
	}
	setHostID();
    }

    /**
     * Returns true once the utility has run and its output has been read to the end, even if no
     * line matched and HostID stays null, and returns false after an IOException. The process is
     * not waited on; reading stops when its standard output closes.
     */
    public boolean setHostID() {

	String complete_output = "";
	String file_status = "";

	Runtime rtime = null;
	Process pro = null;
	BufferedReader reader = null;

	try {

	    if (java.lang.System.getProperty("os.name").startsWith("Windows")) {
		// This is the volume serial number form of the ID; the ether command is built alongside it
		// for the stand-alone case below.
		String inputcommand[] = new String[3];
		inputcommand[0] = root + lmutilfilename;
		inputcommand[1] = "lmhostid";
		inputcommand[2] = "vsn";
		String ether[] = new String[3];
		ether[0] = root + lmutilfilename;
		ether[1] = "lmhostid";
		ether[2] = "ether";

		rtime = Runtime.getRuntime();
		pro = rtime.exec(inputcommand);

		reader = new BufferedReader(new InputStreamReader(pro.getInputStream()));

		String cLine = "";
		while ((cLine = reader.readLine()) != null) {
		    // Both message prefixes are accepted, and a later matching line overwrites an earlier
		    // one. The value runs from just after the first quote to just before the last
		    // character, so a line ending in is "1A2B3C4D" gives 1A2B3C4D.
		    if (cLine.startsWith("The FLEXlm host ID of this machine is")) {

			int stpos = 0;
			int epos = 0;
			stpos = cLine.indexOf("\"");
			epos = cLine.length() - 1;
			HostID = cLine.substring(stpos + 1, epos);
		    }
		    if (cLine.startsWith("The FLEXnet host ID of this machine is")) {

			int stpos = 0;
			int epos = 0;
			stpos = cLine.indexOf("\"");
			epos = cLine.length() - 1;
			HostID = cLine.substring(stpos + 1, epos);
		    }
		}

		// Stand-alone installs append the ethernet host ID to the volume serial number
		if (!isNetworkVersion()) {
		    Runtime etherRtime = null;
		    Process etherPro = null;
		    etherRtime = Runtime.getRuntime();
		    etherPro = etherRtime.exec(ether);

		    BufferedReader etherReader = new BufferedReader(new
			InputStreamReader(etherPro.getInputStream()));

		    String etherLine = "";
		    while ((etherLine = etherReader.readLine()) != null) {
			if (etherLine.startsWith("The FLEXlm host ID of this machine is")) {

			    int stpos = 0;
			    int epos = 0;
			    stpos = etherLine.indexOf("\"");
			    epos = etherLine.length() - 1;
			    // Appends the ethernet value after a comma, then removes the remaining quotes and
			    // turns spaces into commas. For example, HostID 1A2B and a line ending in is "aa"
			    // "bb" first give 1A2B,aa" "bb and finally 1A2B,aa,bb.
			    HostID = HostID + "," + etherLine.substring(stpos + 1, epos);
			    HostID = HostID.replaceAll("\"", "");
			    HostID = HostID.replaceAll(" ", ",");

			}
			if (etherLine.startsWith("The FLEXnet host ID of this machine is")) {

			    int stpos = 0;
			    int epos = 0;
			    stpos = etherLine.indexOf("\"");
			    epos = etherLine.length() - 1;
			    HostID = HostID + "," + etherLine.substring(stpos + 1, epos);
			    HostID = HostID.replaceAll("\"", "");
			    HostID = HostID.replaceAll(" ", ",");

			}
		    }
		}
	    } else if (java.lang.System.getProperty("os.name").startsWith("Linux") && ltype == true) {
		// Itanium asks for the internet form of the ID; other Linux types run lmhostid with no
		// option and take the utility's default.
		if (linuxtype.equals("Itanium")) {
		    String inputcommand[] = new String[3];
		    inputcommand[0] = root + lmutilfilename;
		    inputcommand[1] = "lmhostid";
		    inputcommand[2] = "internet";

		    rtime = Runtime.getRuntime();
		    pro = rtime.exec(inputcommand);

		    reader = new BufferedReader(new InputStreamReader(pro.getInputStream()));
		} else {
		    String inputcommand[] = new String[2];
		    inputcommand[0] = root + lmutilfilename;
		    inputcommand[1] = "lmhostid";

		    rtime = Runtime.getRuntime();
		    pro = rtime.exec(inputcommand);

		    reader = new BufferedReader(new InputStreamReader(pro.getInputStream()));
		}

		String cLine = "";
		while ((cLine = reader.readLine()) != null) {
		    if (cLine.startsWith("The FLEXlm host ID of this machine is")) {

			int stpos = 0;
			int epos = 0;
			stpos = cLine.indexOf("\"");
			epos = cLine.length() - 1;
			HostID = cLine.substring(stpos + 1, epos);
		    }
		    if (cLine.startsWith("The FLEXnet host ID of this machine is")) {

			int stpos = 0;
			int epos = 0;
			stpos = cLine.indexOf("\"");
			epos = cLine.length() - 1;
			HostID = cLine.substring(stpos + 1, epos);
		    }
		}
	    } else if (java.lang.System.getProperty("os.name").startsWith("SunOS")) {

		// SunOS uses the ethernet form of the ID.
		String inputcommand[] = new String[3];
		inputcommand[0] = root + lmutilfilename;
		inputcommand[1] = "lmhostid";
		inputcommand[2] = "ether";

		rtime = Runtime.getRuntime();
		pro = rtime.exec(inputcommand);

		reader = new BufferedReader(new InputStreamReader(pro.getInputStream()));

		String cLine = "";
		while ((cLine = reader.readLine()) != null) {
		    if (cLine.startsWith("The FLEXlm host ID of this machine is")) {

			int stpos = 0;
			int epos = 0;
			stpos = cLine.indexOf("\"");
			epos = cLine.length() - 1;
			HostID = cLine.substring(stpos + 1, epos);

		    }
		    if (cLine.startsWith("The FLEXnet host ID of this machine is")) {

			int stpos = 0;
			int epos = 0;
			stpos = cLine.indexOf("\"");
			epos = cLine.length() - 1;
			HostID = cLine.substring(stpos + 1, epos);

		    }
		}
	    } else {

		// Covers Linux without ltype and any other OS; here the option is chosen from the OS bin
		// path instead of from linuxtype.
		if ((DetermineBinDirectory.getBinPath(osName)).equals("bin.ITANIUM_LINUX")) {
		    String inputcommand[] = new String[3];
		    inputcommand[0] = root + lmutilfilename;
		    inputcommand[1] = "lmhostid";
		    inputcommand[2] = "internet";

		    rtime = Runtime.getRuntime();
		    pro = rtime.exec(inputcommand);

		    reader = new BufferedReader(new InputStreamReader(pro.getInputStream()));
		} else {
		    String inputcommand[] = new String[2];
		    inputcommand[0] = root + lmutilfilename;
		    inputcommand[1] = "lmhostid";

		    rtime = Runtime.getRuntime();
		    pro = rtime.exec(inputcommand);

		    reader = new BufferedReader(new InputStreamReader(pro.getInputStream()));
		}

		String cLine = "";
		while ((cLine = reader.readLine()) != null) {
		    if (cLine.startsWith("The FLEXlm host ID of this machine is")) {

			int stpos = 0;
			int epos = 0;
			stpos = cLine.indexOf("\"");
			epos = cLine.length() - 1;
			HostID = cLine.substring(stpos + 1, epos);

		    }
		    if (cLine.startsWith("The FLEXnet host ID of this machine is")) {

			int stpos = 0;
			int epos = 0;
			stpos = cLine.indexOf("\"");
			epos = cLine.length() - 1;
			HostID = cLine.substring(stpos + 1, epos);

		    }
		}
	    }
	    return true;

	} catch (IOException ioe) {

	    // The dialog, whose texts come from system properties, and the exit happen only when the
	    // utility file is missing and installermode is 0. A utility that is present but fails, or
	    // any installer mode, just clears HostID and returns false.
	    File callb = new File (root + lmutilfilename);

	    if (!(callb.exists())) {

		if (installermode == 0) {
		    JOptionPane.showMessageDialog(null, System.getProperty("activation.error.NoHostID"), System.getProperty("activation.windowTitle.cancelled"), JOptionPane.INFORMATION_MESSAGE);
		    System.exit(0);
		} else {
		    HostID = null;
		}

	    } else {
		HostID = null;
	    }

	}
	return false;
    }

    public String getHostID() {
	return HostID;
    }

    /**
     * Defaults to true, so a missing or unreadable ini file counts as a network install and the
     * ethernet ID is skipped. Lines are split at the first '=' with no trimming. A Network key
     * with any value other than exactly 1 makes the result false, and once false it stays false.
     */
    private boolean isNetworkVersion() {
	String sep = System.getProperty("file.separator");
	String iniFile  = root + "maplesys.ini";
	String ele = "";
	boolean network = true;
	try {
	    File k = null;
	    String temp = "";
	    k = new File(iniFile);
	    BufferedReader reader = new BufferedReader(new FileReader(iniFile));
	    String cLine = "";
	    while ((cLine = reader.readLine()) != null) {
		int ie = 0;
		ie = cLine.indexOf("=");
		if (ie != -1) {
		    ele = cLine.substring(0, ie);
		    temp = cLine.substring(ie + 1);
		    if (ele.equals("Network")) {
			if (!(temp.equals("1"))) {
			    network = false;
			}
		    }
		}
	    }
	} catch (Exception e) {
	}

	return network;
    }
}
