// Stands in for InstallAnywhere's Uninstallable: marks an action that takes part in the uninstall.
package unnamed;

public interface Uninstallable {
}
