// Stands in for InstallAnywhere's UninstallReadException: the uninstaller could not read its install log.
package unnamed;

public class UninstallReadException extends Exception {
    public UninstallReadException(String message) {
        super(message);
    }
}
