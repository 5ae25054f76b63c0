// Stands in for InstallAnywhere's VolumeManager: finds the volume of a file that may not exist yet.
package unnamed;

import java.io.File;
import java.nio.file.Files;

public class VolumeManager {
    private static VolumeManager instance;

    public static synchronized VolumeManager getInstance() {
        if (instance == null) {
            instance = new VolumeManager();
        }
        return instance;
    }

    // the volume of the nearest folder of the path that exists
    public Volume getVolume(File file) {
        File f = file.getAbsoluteFile();
        while (f != null && !f.exists()) {
            f = f.getParentFile();
        }
        if (f == null) {
            return null;
        }
        try {
            return new Volume(Files.getFileStore(f.toPath()).name(), f);
        } catch (Exception e) {
            return new Volume("null volume", f);
        }
    }
}
