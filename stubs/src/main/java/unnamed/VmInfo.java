// Stands in for InstallAnywhere's VmInfo: the Java VM an installer carries, by its executable's path.
package unnamed;

public class VmInfo {
    public String path;
}
