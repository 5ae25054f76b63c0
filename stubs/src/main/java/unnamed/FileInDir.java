// Stands in for InstallAnywhere's FileInDir, which is ZeroGFile (a java.io.File): a file in a folder.
package unnamed;

import java.io.File;

public class FileInDir extends ZeroGFile {
    public FileInDir(String dir, String name) {
        super(new File(dir, name));
    }
}
