// Stands in for InstallAnywhere's ZipItem: an archive entry (java.util.zip), read or written.
package unnamed;

import java.util.zip.ZipEntry;

public class ZipItem extends ArchiveEntry {
    ZipEntry entry;

    public ZipItem(ZipEntry entry) {
        this.entry = entry;
        this.size = entry.getSize();
    }

    public ZipItem(String name) {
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
