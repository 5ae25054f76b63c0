// Stands in for InstallAnywhere's VolumeRegistry, which is VolumeManager: this machine's volumes.
package unnamed;

public class VolumeRegistry extends VolumeManager {
    private static VolumeRegistry instance;

    public static synchronized VolumeRegistry getInstance() {
        if (instance == null) {
            instance = new VolumeRegistry();
        }
        return instance;
    }
}
