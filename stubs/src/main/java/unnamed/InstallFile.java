// Stands in for InstallAnywhere's unnamed.InstallFile, which is ZeroGFile (a java.io.File).
package unnamed;

public class InstallFile extends ZeroGFile {
    public InstallFile(String path) {
        super(path);
    }
}
