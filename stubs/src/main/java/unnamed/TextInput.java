// Stands in for InstallAnywhere's TextInput: a text area.
package unnamed;

public interface TextInput {
}
