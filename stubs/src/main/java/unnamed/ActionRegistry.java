// Stands in for InstallAnywhere's ActionRegistry, which is ZeroGClassRegistry.
package unnamed;

public class ActionRegistry extends ZeroGClassRegistry {
}
