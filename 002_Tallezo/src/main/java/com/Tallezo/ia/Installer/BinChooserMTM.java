/*
 * Platform table for the toolbox install. binInstalled looks for a bin.* folder under
 * toolbox/symbolic in the install directory, and spaceUsed gives a fixed figure for each platform
 * name or for "Main".
 */
package com.Tallezo.ia.Installer;

import java.io.File;

public class BinChooserMTM {

    public final static String[] unixFlavours = 
       { "X86_64", "Linux", "SUN Solaris"};

    public static final boolean binInstalled(String installDir, String flavour)
    {
       String binFlavour = new String();
       if (flavour.equals("X86_64"))
           binFlavour = "bin.X86_64_LINUX";
       else if (flavour.equals("Linux"))
           binFlavour = "bin.IBM_INTEL_LINUX";
       else if (flavour.equals("SUN Solaris"))
           binFlavour = "bin.SUN_SPARC_SOLARIS";
       else return false;

       // Example: ("/opt/t", "Linux") tests /opt/t/toolbox/symbolic/bin.IBM_INTEL_LINUX. Names
       // other than the three matched above return false before this point.
       File installFile = new File(installDir + System.getProperty("file.separator") +
			           "toolbox" + System.getProperty("file.separator") +
				   "symbolic" + System.getProperty("file.separator") + binFlavour);
       return installFile.isDirectory();  
    }

    public static final long spaceUsed(String flavour)
    {
       String binFlavour = new String();
       // Only "Linux", "SUN Solaris" and "Main" have figures; "X86_64" and any other name give 0.
       if (flavour.equals("Linux"))
           return 89658368;
       else if (flavour.equals("SUN Solaris"))
           return 99134464;
       else if (flavour.equals("Main"))
          return 162597237;
       else 
          return 0;
    }
}
