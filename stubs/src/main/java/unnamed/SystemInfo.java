// Stands in for InstallAnywhere's SystemInfo, which is SystemUtil (ZeroGUtil's members).
package unnamed;

public class SystemInfo extends SystemUtil {
    // at design time a path is taken as it is written; at run time its installer variables are resolved
    public static String resolveDesignPath(String path, String name) {
        return joinFilePath(path, name);
    }

    public static String resolveRuntimePath(String path, String name) {
        return resolvePath(path, name);
    }
}
