// Stands in for InstallAnywhere's unnamed.PlatformFile, which is ZeroGFile (a java.io.File).
package unnamed;

public class PlatformFile extends ZeroGFile {
    public PlatformFile(String path) {
        super(path);
    }

    // readies a file for the Mac file typer; other systems need nothing
    public static void prepare(PlatformFile file) {
    }
}

