/*
 * Models a fixed set of operating systems as shared constants and picks one at class load from the
 * os.name and os.version system properties. detectCurrent runs once, after the constants above it
 * exist. Its result is what getCurrent returns, and toString gives the long name.
 */
package unnamed;

/**
 * OperatingSystem class models Operating System types.
 */

public class OperatingSystem
{
   public static final OperatingSystem win95 = new OperatingSystem("Windows 95", "Win95");
   public static final OperatingSystem win98 = new OperatingSystem("Windows 98", "Win98");
   public static final OperatingSystem winNt = new OperatingSystem("Windows NT", "WinNT");
   public static final OperatingSystem win2000 = new OperatingSystem("Windows 2000", "WinNT");
   public static final OperatingSystem macOsClassic = new OperatingSystem("MacOS Classic", "MacOS");
   public static final OperatingSystem macOsX = new OperatingSystem("MacOS X", "MacOSX");
   public static final OperatingSystem solaris = new OperatingSystem("Solaris", "Solaris");
   public static final OperatingSystem linux = new OperatingSystem("Linux", "Linux");
   public static final OperatingSystem unknown = new OperatingSystem("Unknown", "Unknown");

   /**
    * Declared after the constants so that detectCurrent returns built instances; placed earlier,
    * it would see them as null.
    */
   public static final OperatingSystem current = detectCurrent();

   private String name;
   private String shortName;

   private static OperatingSystem detectCurrent()
   {
      String osName = System.getProperty("os.name");
      String osVersion = System.getProperty("os.version");

      if ( osName == null )
      {
         osName = "";
      }

      OperatingSystem current = unknown;

      if ( osName.equalsIgnoreCase("Windows 95") )
      {
         current = win95;
      }
      else if ( osName.equalsIgnoreCase("Windows 98") )
      {
         current = win98;
      }
      else if ( osName.equalsIgnoreCase("Windows NT") && osVersion.indexOf("4.") != -1 )
      {
         // "Windows NT" counts as winNt only when the version contains "4."; with version "5.0" it
         // falls through to the prefix test and becomes win2000.
         current = winNt;
      }
      else if ( osName.equalsIgnoreCase("Windows 2000") )
      {
         current = win2000;
      }
      else if ( osName.startsWith("Windows") )
      {
         // Any other name starting with "Windows" (case-sensitive), such as "Windows 10", is
         // treated as win2000.
         current = win2000;
      }
      else if ( osName.equalsIgnoreCase("Darwin") && osVersion.indexOf("1.") != -1 )
      {
         current = macOsX;
      }
      else if ( osName.equalsIgnoreCase("Mac OS X") || osName.equalsIgnoreCase("Mac OS") && osVersion.indexOf("10.") != -1 )
      {
         // && binds tighter than ||, so "Mac OS X" matches on its own, while "Mac OS" also needs a
         // version containing "10.".
         current = macOsX;
      }
      else if ( osName.equalsIgnoreCase("Mac OS") )
      {
         current = macOsClassic;
      }
      else if ( osName.equalsIgnoreCase("Solaris") )
      {
         current = solaris;
      }
      else if ( osName.equalsIgnoreCase("SunOS") && osVersion.indexOf("5.") != -1 )
      {
         current = solaris;
      }
      else if ( osName.equalsIgnoreCase("Linux") )
      {
         current = linux;
      }
      // Names matching no branch, including an absent os.name, yield unknown.
      return current;
   }

   private OperatingSystem( String name,
                      String shortName )
   {
      this.shortName = shortName;
      this.name = name;
   }

   public static OperatingSystem getCurrent()
   {
      return current;
   }

   public String toString()
   {
      return name;
   }
}
