// Stands in for InstallAnywhere's PlatformInfo, which is SystemUtil (ZeroGUtil's members).
package unnamed;

public class PlatformInfo extends SystemUtil {
}
