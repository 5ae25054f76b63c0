// Stands in for InstallAnywhere's FileAttributeManager, which is FilePermissions.
package unnamed;

public class FileAttributeManager extends FilePermissions {
    private static FileAttributeManager instance;

    public static synchronized FileAttributeManager getInstance() {
        if (instance == null) {
            instance = new FileAttributeManager();
        }
        return instance;
    }

    public void setFileAttributes(String path, int[] codes, String[] values, boolean recursive) {
        setAttributes(path, codes, values);
    }
}
