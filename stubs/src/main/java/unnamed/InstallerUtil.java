// Stands in for InstallAnywhere's InstallerUtil, which is SystemUtil (ZeroGUtil's members), with two it names otherwise.
package unnamed;

import java.io.File;
import java.io.IOException;

public class InstallerUtil extends SystemUtil {
    public static String joinPaths(String path, String name) {
        return joinPath(path, name);
    }

    public static void appendToFile(File file, String line) throws IOException {
        appendString(new ZeroGFile(file), line);
    }
}
