// Stands in for InstallAnywhere's ArchiveEntry, which ZeroGZipEntry is.
package unnamed;

public abstract class ArchiveEntry {
    public long size;

    public abstract String getName();
}
