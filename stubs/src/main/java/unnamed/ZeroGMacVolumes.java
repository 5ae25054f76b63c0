// Stands in for InstallAnywhere's ZeroGMacVolumes: the Mac volumes, read from /Volumes.
package unnamed;

import java.io.File;

public class ZeroGMacVolumes {
    // the name of the volume that is mounted as /
    public static String getStartupVolume() {
        File[] volumes = new File("/Volumes").listFiles();
        for (int i = 0; volumes != null && i < volumes.length; i++) {
            if (ZeroGFile.toCanonicalPath(volumes[i]).equals("/")) {
                return volumes[i].getName();
            }
        }
        return null;
    }
}
