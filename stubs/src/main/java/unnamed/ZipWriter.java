// Stands in for InstallAnywhere's ZipWriter: writes an archive with java.util.zip.
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

public class ZipWriter {
    private ZipOutputStream out;

    public ZipWriter(OutputStream out) {
        this.out = new ZipOutputStream(out);
    }

    public void putNextEntry(ZipItem item) throws IOException {
        try {
            out.putNextEntry(item.entry);
        } catch (ZipException e) {
            throw new ZipFormatException(e.getMessage());
        }
    }

    public void write(byte[] data, int offset, int length) throws IOException {
        out.write(data, offset, length);
    }

    public void flush() throws IOException {
        out.flush();
    }

    public void closeEntry() throws IOException {
        out.closeEntry();
    }

    public void close() throws IOException {
        out.close();
    }
}
