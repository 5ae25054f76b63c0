// Stands in for InstallAnywhere's ZeroGVariableSubstitutor, the variable store that VariableManager holds.
package unnamed;

public class ZeroGVariableSubstitutor extends VariableManager {
    private static ZeroGVariableSubstitutor instance;

    public static synchronized ZeroGVariableSubstitutor getInstance() {
        if (instance == null) {
            instance = new ZeroGVariableSubstitutor();
        }
        return instance;
    }
}
