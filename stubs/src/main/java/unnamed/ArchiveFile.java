// Stands in for InstallAnywhere's ArchiveFile, which ZeroGZipFile is.
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface ArchiveFile {
    ArchiveEntry getEntry(String name);

    InputStream getInputStream(ArchiveEntry entry) throws IOException;
}
