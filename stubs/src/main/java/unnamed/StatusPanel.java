// Stands in for InstallAnywhere's StatusPanel: a progress status.
package unnamed;

public interface StatusPanel {
}
