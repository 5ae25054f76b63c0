// Stands in for InstallAnywhere's ZeroGZipEntry: an entry of an archive read with java.util.zip.
package unnamed;

import java.util.zip.ZipEntry;

public class ZeroGZipEntry extends ArchiveEntry {
    ZipEntry entry;

    public ZeroGZipEntry(ZipEntry entry) {
        this.entry = entry;
        this.size = entry.getSize();
    }

    public ZeroGZipEntry(String name) {
        this(new ZipEntry(name));
    }

    public void setSize(long size) {
        entry.setSize(size);
        this.size = size;
    }

    public void setCrc(long crc) {
        entry.setCrc(crc);
    }

    public void setMethod(int method) {
        entry.setMethod(method);
    }

    public void setComment(String comment) {
        entry.setComment(comment);
    }

    public String getName() {
        return entry.getName();
    }
}
