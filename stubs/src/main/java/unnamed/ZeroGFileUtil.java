// Stands in for InstallAnywhere's ZeroGFileUtil: ZeroGUtil's file members, and a build-time path resolver.
package unnamed;

import com.zerog.ia.installer.util.ZGPathManager;

import java.io.File;

public class ZeroGFileUtil extends ZeroGUtil {
    // the source file of a piece at build time: its path with the variables resolved, and its name
    public static File resolveFile(String path, String name) {
        return new File(ZGPathManager.getInstance().resolvePath(path), name);
    }
}
