// Stands in for InstallAnywhere's ZeroGFilePermissions, which is FilePermissions.
package unnamed;

public class ZeroGFilePermissions extends FilePermissions {
}
