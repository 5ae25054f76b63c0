// Stands in for InstallAnywhere's UserFolderPaths: the current user's Mac OS folders (FindFolder).
package unnamed;

import java.io.IOException;

public class UserFolderPaths {
    // FindFolder is in the Mac native library, which is not here; callers fall back on IOException
    public static String resolveUserFolder(int id) throws IOException {
        throw new IOException("no native library to find Mac folder " + id);
    }
}
