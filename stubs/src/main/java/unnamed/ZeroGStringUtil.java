// Stands in for InstallAnywhere's ZeroGStringUtil, whose members ZeroGUtil holds.
package unnamed;

public class ZeroGStringUtil extends ZeroGUtil {
}
