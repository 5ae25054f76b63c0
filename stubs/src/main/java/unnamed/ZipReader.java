// Stands in for InstallAnywhere's ZipReader, which is ZeroGZipFile.
package unnamed;

import java.io.IOException;

public class ZipReader extends ZeroGZipFile {
    public ZipReader(String name) throws IOException {
        super(name);
    }
}
