// Stands in for InstallAnywhere's FolderSelection: a folder the user chose.
package unnamed;

public class FolderSelection {
    private String path;

    public FolderSelection(String path) {
        this.path = path;
    }

    public String toString() {
        return path;
    }
}
