// Stands in for InstallAnywhere's FileActionEvent: a file action was performed.
package unnamed;

public class FileActionEvent extends InstallEvent {
    public FileActionEvent(Object source) {
        super(source);
    }
}
