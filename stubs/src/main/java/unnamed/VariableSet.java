// Stands in for InstallAnywhere's VariableSet, the variable store that VariableManager holds.
package unnamed;

public class VariableSet extends VariableManager {
    private static VariableSet instance;

    public static synchronized VariableSet getInstance() {
        if (instance == null) {
            instance = new VariableSet();
        }
        return instance;
    }
}
