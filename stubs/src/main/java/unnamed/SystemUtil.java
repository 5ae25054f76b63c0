// Stands in for InstallAnywhere's SystemUtil, whose members ZeroGUtil holds, with the ones it lacks.
package unnamed;

public class SystemUtil extends ZeroGUtil {
    // any Unix, macOS too (not Windows), from the running JVM
    public static final boolean isUnix = !System.getProperty("os.name").startsWith("Windows");

    // an owner for installed files is set only when the installer runs authenticated on macOS
    public static boolean hasPermissionOwner() {
        return getPermissionOwner() != null;
    }

    public static String getPermissionOwner() {
        return isMacOSX && isAuthenticated() ? System.getProperty("user.name") : null;
    }

    public static boolean exec(String commandLine, boolean logfile, boolean waitFlag, String input, boolean quiet) {
        return execTokenized(commandLine, logfile, waitFlag, input, quiet);
    }
}
