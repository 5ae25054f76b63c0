// Stands in for InstallAnywhere's DirectoryCreator: makes a folder and its missing parents, logging each one made.
package unnamed;

import com.zerog.ia.installer.InstallInfoManager;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class DirectoryCreator {
    // each folder made is logged as "<flag> <path>" under logAs
    public static void createDirectories(File dir, InstallInfoManager infoManager, Class logAs, String flag,
            boolean unused, boolean shouldUninstall, boolean log) throws IOException {
        Vector made = new Vector();
        for (File f = dir.getAbsoluteFile(); f != null && !f.exists(); f = f.getParentFile()) {
            made.insertElementAt(f, 0);
        }
        for (int i = 0; i < made.size(); i++) {
            File f = (File) made.elementAt(i);
            if (!f.mkdir()) {
                throw new IOException("Could not create directory " + f);
            }
            if (log && infoManager != null) {
                infoManager.addUninstallData(logAs, flag + " " + f.getPath(), shouldUninstall);
            }
        }
    }
}
