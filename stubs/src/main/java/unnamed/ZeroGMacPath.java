// Stands in for InstallAnywhere's ZeroGMacPath: classic Mac OS paths.
package unnamed;

public class ZeroGMacPath {
    // "/Disk/Folder/File" becomes "Disk:Folder:File"
    public static String toMacPath(String path) {
        return ZeroGUtil.trimLeadingSeparators(path).replace('/', ':');
    }
}
