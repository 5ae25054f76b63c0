// Stands in for InstallAnywhere's Variables, the variable store that VariableManager holds.
package unnamed;

public class Variables extends VariableManager {
}
