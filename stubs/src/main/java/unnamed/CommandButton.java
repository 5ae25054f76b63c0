// Stands in for InstallAnywhere's CommandButton: a push button.
package unnamed;

public interface CommandButton {
}
