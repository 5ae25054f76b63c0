// Stands in for InstallAnywhere's Toggle: a check box.
package unnamed;

public interface Toggle {
}
