// Stands in for InstallAnywhere's VolumeManager: finds the volume of a file that may not exist yet.
package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Vector;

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

    // the volume of each root of the file system
    public Enumeration getVolumes() {
        Vector volumes = new Vector();
        File[] roots = File.listRoots();
        for (int i = 0; roots != null && i < roots.length; i++) {
            Volume volume = getVolume(roots[i]);
            if (volume != null) {
                volumes.addElement(volume);
            }
        }
        return volumes.elements();
    }
}
