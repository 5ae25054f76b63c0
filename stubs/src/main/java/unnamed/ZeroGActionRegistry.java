// Stands in for InstallAnywhere's ZeroGActionRegistry, which is ZeroGClassRegistry.
package unnamed;

public class ZeroGActionRegistry extends ZeroGClassRegistry {
}
