// Stands in for InstallAnywhere's ZipItem, which is ZeroGZipEntry.
package unnamed;

public class ZipItem extends ZeroGZipEntry {
    public ZipItem(String name) {
        super(name);
    }
}
