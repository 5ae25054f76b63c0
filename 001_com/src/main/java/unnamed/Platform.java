/*
 * Maps OperatingSystem.current onto one of four platform constants. detectPlatform sends each
 * known Windows, Mac or Unix system to its family and anything else to unknown. isCurrent re-runs
 * that mapping, so the isWindows, isMacintosh and isUnix flags hold the answer computed once at
 * class load.
 */
package unnamed;

public class Platform
{
   public static final Platform windows = new Platform("Windows Platform", "Win");
   public static final Platform macintosh = new Platform("Macintosh Platform", "Mac");
   public static final Platform unix = new Platform("Unix Platform", "Unix");
   public static final Platform unknown = new Platform("Unknown Platform", "Unknown");

   /**
    * These run after the four constants are built, so each flag compares a real instance; exactly
    * one flag is true unless the platform is unknown.
    */
   public static final boolean isWindows = windows.isCurrent();
   public static final boolean isMacintosh = macintosh.isCurrent();
   public static final boolean isUnix = unix.isCurrent();

   public static final Platform current = detectPlatform();

   private String name;
   private String shortName;

   private static Platform detectPlatform()
   {
      Platform platform;

      platform = unknown;
      OperatingSystem osType = OperatingSystem.getCurrent();

      if ( osType == OperatingSystem.win2000 )
      {
         platform = windows;
      }
      else if ( osType == OperatingSystem.winNt )
      {
         platform = windows;
      }
      else if ( osType == OperatingSystem.win95 )
      {
         platform = windows;
      }
      else if ( osType == OperatingSystem.win98 )
      {
         platform = windows;
      }
      else if ( osType == OperatingSystem.macOsClassic )
      {
         platform = macintosh;
      }
      else if ( osType == OperatingSystem.macOsX )
      {
         platform = macintosh;
      }
      else if ( osType == OperatingSystem.solaris )
      {
         platform = unix;
      }
      else if ( osType == OperatingSystem.linux )
      {
         platform = unix;
      }
      return platform;
   }

   private Platform( String name,
                      String shortName )
   {
      this.name = name;
      this.shortName = shortName;
   }

   public String toString()
   {
      return name;
   }

   public boolean isCurrent()
   {
      // Identity comparison works because the private constructor allows only these four
      // instances.
      return this == detectPlatform();
   }
}
