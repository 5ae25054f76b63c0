// Stands in for InstallAnywhere's PermissionManager, which is FilePermissions.
package unnamed;

public class PermissionManager extends FilePermissions {
}
