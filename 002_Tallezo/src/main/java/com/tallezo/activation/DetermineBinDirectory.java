package com.tallezo.activation;

/**
 * Maps an OS name to the name of a platform-specific bin directory.
 */
public final class DetermineBinDirectory {

	/**
	 * Reads os.arch from the running JVM, so a 32-bit JVM on a 64-bit system selects the 32-bit
	 * directory.
	 */
	public static String getBinPath (String strOS) {
		String binPath = "";

		// Only Windows is matched by prefix; all other names must match exactly.
		if (strOS.startsWith("Windows")) {
			if ( (System.getProperty("os.arch").equals("amd64")) || (System.getProperty("os.arch").equals("x86_64")))
			{
				binPath = "bin.X86_64_WINDOWS";
			}
			else
			{
				binPath = "bin.win";
			}
		} else if (strOS.equals("Mac OS X")) {
			binPath = "bin.APPLE_UNIVERSAL_OSX";
		} else if (strOS.equals("Linux")) {
			if (System.getProperty("os.arch").equals("ia64")){
				binPath = "bin.ITANIUM_LINUX";
			} else if ( (System.getProperty("os.arch").equals("amd64")) || (System.getProperty("os.arch").equals("x86_64"))) {
				binPath = "bin.X86_64_LINUX";
			} else {
				binPath = "bin.IBM_INTEL_LINUX";
			}
		} else if (strOS.equals("SunOS")) {
			binPath = "bin.SUN_SPARC_SOLARIS";
		} else if (strOS.equals("HP-UX")) {
			binPath = "bin.HP_RISC_UNIX";
		} else if (strOS.equals("AIX")) {
			binPath = "bin.IBM_RISC_UNIX";
		} else if ( (strOS.equals("Digital Unix")) || (strOS.equals("OSF1")) ) {
			binPath = "bin.DEC_ALPHA_UNIX";
		} else if (strOS.equals("Irix")) {
			binPath = "bin.SGI_MIPS_UNIX";
		}

		// Empty for any OS name not listed above.
		return binPath;

	}

	/* Maps the OS name and an architecture name to a bin directory;
	*   anything other than Windows is treated as Linux
	*/
	public static String getBinPath (String strOS, String osarch) {
		if (strOS.startsWith("Windows"))
		{
			// Expects "x86_64" or "Itanium" exactly, not the "amd64" that os.arch may report.
			if (osarch.equals("x86_64"))
			{
				return "bin.X86_64_WINDOWS";
			}
			else
			{
				return "bin.win";
			}
		} else {
			if (osarch.equals("Itanium"))
			{
				return "bin.ITANIUM_LINUX";
			}
			else if (osarch.equals("x86_64"))
			{
				return "bin.X86_64_LINUX";
			}
			else
			{
				return "bin.IBM_INTEL_LINUX";
			}
		}
	}

	/* Maps the OS name and the architecture bit width to a bin directory;
	*   anything other than Windows is treated as Linux
	*/
	public static String getBinPath (String strOS, int arch) {
		if (strOS.startsWith("Windows"))
		{
			// Any width other than 64 selects the 32-bit directory.
			if (arch == 64)
			{
				return "bin.X86_64_WINDOWS";
			}
			else
			{
				return "bin.win";
			}
		} else {
			if (arch == 64)
			{
				return "bin.X86_64_LINUX";
			}
			else
			{
				return "bin.IBM_INTEL_LINUX";
			}
		}
	}

}
