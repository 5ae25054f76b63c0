// Stands in for InstallAnywhere's ZeroGZipEntry: an entry of an archive read with java.util.zip.
package unnamed;

import java.util.zip.ZipEntry;

public class ZeroGZipEntry {
    public long size;

    ZipEntry entry;

    public ZeroGZipEntry(ZipEntry entry) {
        this.entry = entry;
        this.size = entry.getSize();
    }

    public String getName() {
        return entry.getName();
    }
}
