// Stands in for InstallAnywhere's PathUtil: paths in this system's form.
package unnamed;

import java.io.File;

public class PathUtil {
    // this system's separators, no doubled or trailing separator
    public static String normalizePath(String path) {
        return new File(path).getPath();
    }
}
