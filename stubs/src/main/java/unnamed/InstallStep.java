// Stands in for InstallAnywhere's InstallStep: a step of the install.
package unnamed;

public interface InstallStep {
}
