// Stands in for InstallAnywhere's InputField: a one-line text field.
package unnamed;

public interface InputField {
}
