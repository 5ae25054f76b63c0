// Stands in for InstallAnywhere's Caption: a text label.
package unnamed;

public interface Caption {
}
