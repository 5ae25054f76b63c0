// Stands in for InstallAnywhere's ZeroGClassInfo, which is ZeroGClassRegistry.
package unnamed;

public class ZeroGClassInfo extends ZeroGClassRegistry {
}
