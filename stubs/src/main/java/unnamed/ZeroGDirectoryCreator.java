// Stands in for InstallAnywhere's ZeroGDirectoryCreator, which is DirectoryCreator.
package unnamed;

import com.zerog.ia.installer.InstallInfoManager;

import java.io.File;
import java.io.IOException;

public class ZeroGDirectoryCreator extends DirectoryCreator {
    public static void createDirectory(File dir, InstallInfoManager infoManager, Class logAs, String flag,
            boolean unused, boolean shouldUninstall, boolean log) throws IOException {
        createDirectories(dir, infoManager, logAs, flag, unused, shouldUninstall, log);
    }
}
