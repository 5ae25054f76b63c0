// Stands in for InstallAnywhere's ZeroGPlatform, which is SystemUtil (ZeroGUtil's members).
package unnamed;

public class ZeroGPlatform extends SystemUtil {
}
