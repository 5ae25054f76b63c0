// Stands in for InstallAnywhere's Volume: the disk a folder is on.
package unnamed;

import java.io.File;

public class Volume {
    private File root;
    private String name;

    public Volume(String name, File root) {
        this.name = name;
        this.root = root;
    }

    public long getFreeSpace() {
        return root.getUsableSpace();
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return root.getPath();
    }
}
