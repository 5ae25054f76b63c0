// Stands in for InstallAnywhere's unnamed.PlatformFile, which is ZeroGFile (a java.io.File).
package unnamed;

import java.io.File;

public class PlatformFile extends ZeroGFile {
    public PlatformFile(String path) {
        super(path);
    }

    public PlatformFile(File dir, String name) {
        super(new File(dir, name));
    }

    public static String toPathString(File file) {
        return file.getPath();
    }

    public static String pathOf(File file) {
        return file.getAbsolutePath();
    }

    // readies a file for the Mac file typer; other systems need nothing
    public static void prepare(PlatformFile file) {
    }
}

