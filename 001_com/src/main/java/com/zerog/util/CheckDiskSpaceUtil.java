package com.zerog.util;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import unnamed.SystemUtil;
import unnamed.VariableManager;
import unnamed.Volume;
import unnamed.VolumeManager;
import unnamed.WindowsNatives;

/**
 *  Checks the free space on the install volume against the space required
 *  by the install set.
 */
public class CheckDiskSpaceUtil {
    
    private static String FREE_SPACE_KEY = "FREE_DISK_SPACE_BYTES";
    private static String REQUIRED_SPACE_KEY = "REQUIRED_DISK_SPACE_BYTES";
    private static String ADDITIONAL_SPACE_KEY = "DEVELOPER_DISK_SPACE_ADDITIONAL";
    private InstallPiece lastPiece = null;
    private long cachedRequiredSpace = -1;
    public Installer installer;
    private static VariableManager installVariables = VariableManager.getInstance();
    // The volume checked last and the free space found on it; the cached
    // value may be returned when the same volume is checked again.

    public String lastVolumeRoot = null;
    public long cachedFreeSpace = -1;
    
    /**
     *  Checks disk space, reusing cached volume information where allowed.
     */
    public boolean isSpaceSufficient() {
	return checkDiskSpace(false);
    }
    
    /**
     * Checks that the install path has at least the required free space.
     * The $CHECK_DISK_SPACE$ variable or the launcher property can turn the
     * check off; the variable value FORCE always runs it.
     */
    public boolean checkDiskSpace(boolean refresh) {
	String checkPolicy = installVariables.substitute("$CHECK_DISK_SPACE$");
        boolean checkDiskSpace = true;
	boolean forceCheck = false;
	if (checkPolicy != null)
	{
	    if (checkPolicy.toString().equals("OFF"))
	    {
	    	checkDiskSpace = false;
	    }
	    else if (checkPolicy.toString().equals("FORCE"))
	    {
	    	forceCheck = true;
	    }
	}
	boolean checkDiskSpaceProperty = true;
	//now check the launcher property if it exists
	String checkPolicyProp = System.getProperty("lax.nl.env.CHECK_DISK_SPACE");
	if (checkPolicyProp != null)
	{
	    if (checkPolicyProp.toString().equals("OFF"))
	    {
	    	checkDiskSpaceProperty = false;
	    }
	}
	
	// FORCE overrides the launcher property even when that property is OFF.
	if ( ! forceCheck )
	{
	    if ( ! checkDiskSpace )
	    {
		System.err.println("CDS: Assuming sufficient disk space. (V)");
		return true;
	    }
	    if ( ! checkDiskSpaceProperty )
	    {
		System.err.println("CDS: Assuming sufficient disk space. (P)");
		return true;
	    }
	}
	else
	{
	    System.err.println("CDS: force disk space checking");
	}
	
	long maxAllowed = Long.MAX_VALUE;
	long freeSpace = maxAllowed;
	long requiredSpace = 0;
	IAStatus checkDiskSpaceStatus = null;
	String destinationPath = getInstallPath();
	checkDiskSpaceStatus = new IAStatus("Check Disk Space:         " + destinationPath);
	checkDiskSpaceStatus.setDestinationPath(destinationPath);
	try {
	    // Help formatting
	    DecimalFormat nf = (DecimalFormat)NumberFormat.getInstance();
	    nf.setDecimalSeparatorAlwaysShown(false);
	    
	    freeSpace = getFreeSpace(destinationPath, refresh );
	    requiredSpace = getRequiredSpace();
	    
	    System.err.println("CDS: Free Disk Space in bytes == "+freeSpace);
	    System.err.println("CDS: Required Disk Space in bytes == "+requiredSpace);
	    
	    
	    checkDiskSpaceStatus.addMessage("Required Disk Space: " + nf.format(requiredSpace) + "; Free Disk Space: " + nf.format(freeSpace), 94);
	} catch (Throwable e) {
	    checkDiskSpaceStatus.addMessageWithDetails("Error checking disk space, assuming sufficient space", 97, e.toString());
	    System.err.println("CDS: Assuming sufficient disk space. (E)");
	    e.printStackTrace();
	    freeSpace = maxAllowed;
	}
	// Negative free space means unknown, so the check passes by assuming the maximum.
	if (freeSpace < 0) {
	    checkDiskSpaceStatus.addMessage("Error checking disk space, assuming sufficient space", 98);
	    System.err.println("CDS: Assuming sufficient disk space. (-1)");
	    freeSpace = maxAllowed;
	}
	IAStatusLog.getInstance().addStatus(checkDiskSpaceStatus);
	// When free space is unknown, this stores Long.MAX_VALUE rather than -1.
	installVariables.setVariable(FREE_SPACE_KEY, freeSpace+"");
	installVariables.setVariable(REQUIRED_SPACE_KEY, requiredSpace+"");
	return freeSpace >= requiredSpace;
    }
    
    private String getVolumeRoot(String path) {
	if (path == null || "".equals(path)) {
	    return path;
	} else if (path.length() > 1 && path.charAt(1) == ':') {
	    return path.substring(0, 1);
	} else if (path.length() > 2 && path.substring(0, 2).equals("\\\\")) {
	    String s = path.substring(2, path.length());
	    int i = s.indexOf("\\");
	    if (i != -1) {
		return s.substring(0, i);
	    } else if (s.length() > 0) {
		return s;
	    } else {
		return path;
	    }
	} else {
	    return path;
	}
    }
    
    public long getFreeSpace(String path, boolean refresh ) {
	long freeSpace = -1;
	
	String currentVolumeRoot = getVolumeRoot(path);
	// The cached value is used only on the Microsoft JVM, without refresh, once a value is cached,
	// and when the volume root is unchanged or cannot be worked out. The root is recorded before
	// the query, so a failed query still moves it.
	if (refresh || !SystemUtil.isMicrosoftJvm || cachedFreeSpace == -1 || (currentVolumeRoot != null && (lastVolumeRoot == null || !lastVolumeRoot.equals(currentVolumeRoot)))) {
	    lastVolumeRoot = currentVolumeRoot;
	} else {
	    System.err.println("CDSU: Returning cached disk space availability: " + cachedFreeSpace);
	    return cachedFreeSpace;
	}
	try {
	    if ( SystemUtil.isUnix ) {
		WindowsNatives.init();
	    }
	    
	    if ( path == null ) {
		System.err.println("CheckDiskSpace: path is null!");
		return -1;
	    }
	    
	    File file = new File(path);
	    Volume volume = VolumeManager.getInstance().getVolume(file);
	    if ( volume != null ) {
		freeSpace = volume.getFreeSpace();
		// A zero from the "null volume" counts as unknown (-1). It is cached as -1, so the next
		// call queries again.
		if ( freeSpace == 0 ) {
		    if ( volume.getName().equals("null volume") ) {    // fallback position
			freeSpace = -1;
		    }
		}
		cachedFreeSpace = freeSpace;
	    } else {
		System.err.println("CheckDiskSpace: couldn't find Volume for \"" + path + "\"");
		return -1;
	    }
	} catch (Throwable e) {
	    System.err.println("CheckDiskSpace: Error determining free disk space for:\n" + "    " + path + "\n");
	    e.printStackTrace();
	    freeSpace = -1;
	}
	return freeSpace;
    }
    
    public double getFreeSpaceMb(String dir) {
	double result = (double)getFreeSpace(dir, false);
	// Only the -1 "unknown" result is passed through unscaled.
	if ( result == -1 ) {
	    return -1;
	} else {
	    return (result/(1024*1024));
	}
    }
    
    /**
     *  Returns the size of the install set plus the VM size, scaled by a
     *  safety factor, plus any additional space set by the developer.
     */
    public long getRequiredSpace() {
	String additionalSpaceStr = null;
	// The value is recomputed when the install set changes, and on every call while the
	// additional-space variable is set. Because of short-circuiting, that variable is read here
	// only when the set is unchanged.
	if (lastPiece == null || !lastPiece.equals(installer.getSetToInstall()) || (additionalSpaceStr = (String)installVariables.getVariable(ADDITIONAL_SPACE_KEY)) != null) {
	    lastPiece = installer.getSetToInstall();
	    installer.resetSizeRead();
	    // Add size of installation to required space
	    cachedRequiredSpace = lastPiece.getSize();
	    // Add size of the VM
	    cachedRequiredSpace += installer.vmSize();
	    // The compound assignment truncates to long. For example, 10,485,760 bytes gets a factor
	    // of about 1.280, giving about 13,424,500 bytes.
	    cachedRequiredSpace *= getSafetyFactor(cachedRequiredSpace);
	    //add additional space if it exists
	    try {
		additionalSpaceStr = (String)installVariables.getVariable(ADDITIONAL_SPACE_KEY);
		if (additionalSpaceStr != null) {
		    // The developer's extra space is added after scaling, so it is not scaled. A value
		    // that does not parse is ignored silently.
		    cachedRequiredSpace += Long.parseLong(additionalSpaceStr);
		}
	    } catch (Exception e) {
	    }
	}
	return cachedRequiredSpace;
    }
    
    /**
     *	Smaller installs get a larger safety margin than larger ones.
     */
    private static double getSafetyFactor(double size) {
	// Falls linearly from 1.3 at 7 MB to 1.05 at 45 MB
	double safetyFactor;
	// The bounds are 7 MB (7 x 1024 x 1024) and 45 MB, and the slope spans 38 MB (3.9845888E07).
	// The two ends meet 1.3 and 1.05 exactly, so the factor has no jumps.
	if (size <= 7.340032E06) {
	    safetyFactor = 1.3;
	} else if (size < 4.718592E07) {
	    safetyFactor = 1.3 + -0.25 * (size - 7.340032E06) / 3.9845888E07;
	} else {
	    safetyFactor = 1.05;
	}
	return safetyFactor;
    }
    
    public double getRequiredSpaceMb() {
	return (getRequiredSpace() / (1024d*1024d));
    }
    
    public String getInstallPath() {
	return MagicFolder.get(155).getPath();
    }
}
