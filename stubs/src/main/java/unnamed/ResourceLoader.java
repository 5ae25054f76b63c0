// Stands in for InstallAnywhere's ResourceLoader, whose members ZeroGUtil holds.
package unnamed;

public class ResourceLoader extends ZeroGUtil {
}
