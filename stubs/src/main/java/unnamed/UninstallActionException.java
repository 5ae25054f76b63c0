// Stands in for InstallAnywhere's UninstallActionException: an uninstall step failed.
package unnamed;

public class UninstallActionException extends Exception {
    public UninstallActionException(String message) {
        super(message);
    }
}
