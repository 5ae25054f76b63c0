// Stands in for InstallAnywhere's WindowsNatives: loads the Windows native library, which is not here.
package unnamed;

public class WindowsNatives {
    // nothing to load: disk space comes from java.io.File
    public static void init() {
    }
}
