// Stands in for InstallAnywhere's ZipFormatException: an archive can't be written as asked.
package unnamed;

import java.util.zip.ZipException;

public class ZipFormatException extends ZipException {
    public ZipFormatException(String message) {
        super(message);
    }
}
