// Stands in for InstallAnywhere's PlatformInfo, which is SystemUtil (ZeroGUtil's members).
package unnamed;

public class PlatformInfo extends SystemUtil {
    public static String[] split(String input, String delims) {
        return splitTokens(input, delims);
    }

    public static String join(String[] input, String separator) {
        return joinTokens(input, separator);
    }
}
