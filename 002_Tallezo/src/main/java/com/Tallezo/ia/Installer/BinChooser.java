/*
 * Maps the Unix platform names offered to the user onto bin folder names and fixed size figures.
 * binInstalled turns a name into a bin.* folder under the install directory and reports whether
 * that folder exists, while spaceUsed returns a figure for each name and for "Main". The console
 * and panel choosers walk unixFlavours and call both methods for each entry.
 */
package com.Tallezo.ia.Installer;

import java.io.File;

public class BinChooser
{

    /**
     * Choosers treat a position in this array as the choice index, so reordering it changes what
     * each menu number means.
     */
    public final static String[] unixFlavours = 
       { "IBM AIX", "HP UX", "Linux", "SUN Solaris"};

    public final static boolean binInstalled(String installDir, String flavour)
    {
       String binFlavour = new String();
       // A name with no match returns false before any disk check; "DEC Alpha" and "SGI Irix" are
       // matched here even though unixFlavours does not offer them.
       if (flavour.equals("IBM AIX"))
           binFlavour = "bin.IBM_RISC_UNIX";
       else if (flavour.equals("DEC Alpha"))
           binFlavour = "bin.DEC_ALPHA_UNIX";
       else if (flavour.equals("HP UX"))
           binFlavour = "bin.HP_RISC_UNIX";
       else if (flavour.equals("SGI Irix"))
           binFlavour = "bin.SGI_MIPS_UNIX";
       else if (flavour.equals("Linux"))
           binFlavour = "bin.IBM_INTEL_LINUX";
       else if (flavour.equals("SUN Solaris"))
           binFlavour = "bin.SUN_SPARC_SOLARIS";
       else return false;

       // Example: ("/opt/app", "Linux") tests /opt/app/bin.IBM_INTEL_LINUX, and a plain file with
       // that name still gives false.
       File installFile = new File(installDir + File.separator + binFlavour);
       return installFile.isDirectory();  
    }

    public final static long spaceUsed(String flavour)
    {
       String binFlavour = new String();
       // Any name not listed, including the empty string, falls through to 0.
       if (flavour.equals("IBM AIX"))
           return 82048000;
       else if (flavour.equals("DEC Alpha"))
           return 98376832;
       else if (flavour.equals("HP UX"))
           return 126976000;
       else if (flavour.equals("SGI Irix"))
           return 120426496;
       else if (flavour.equals("Linux"))
           return 89658368;
       else if (flavour.equals("SUN Solaris"))
           return 99134464;
       else if (flavour.equals("Main"))
          return 162597237;
       else 
          return 0;
    }
}
