// Stands in for InstallAnywhere's FileActionStatusEvent: a file action's status changed.
package unnamed;

public class FileActionStatusEvent extends InstallEvent {
    public FileActionStatusEvent(Object source) {
        super(source);
    }
}
