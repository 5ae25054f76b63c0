// Stands in for InstallAnywhere's ZeroGZipEntry, which is ZipItem.
package unnamed;

import java.util.zip.ZipEntry;

public class ZeroGZipEntry extends ZipItem {
    public ZeroGZipEntry(ZipEntry entry) {
        super(entry);
    }

    public ZeroGZipEntry(String name) {
        super(name);
    }
}
