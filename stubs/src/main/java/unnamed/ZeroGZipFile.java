// Stands in for InstallAnywhere's ZeroGZipFile: an archive read with java.util.zip.
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZeroGZipFile implements ArchiveFile {
    public String name;

    private ZipFile zipFile;

    public ZeroGZipFile(String name) throws IOException {
        this.name = name;
        zipFile = new ZipFile(name);
    }

    public ZeroGZipEntry getEntry(String entryName) {
        ZipEntry entry = zipFile.getEntry(entryName);
        return entry == null ? null : new ZeroGZipEntry(entry);
    }

    public InputStream getInputStream(ArchiveEntry entry) throws IOException {
        return zipFile.getInputStream(((ZipItem) entry).entry);
    }

    public Enumeration entries() {
        Vector entries = new Vector();
        Enumeration zipEntries = zipFile.entries();
        while (zipEntries.hasMoreElements()) {
            entries.addElement(new ZeroGZipEntry((ZipEntry) zipEntries.nextElement()));
        }
        return entries.elements();
    }

    public void close() throws IOException {
        zipFile.close();
    }
}
