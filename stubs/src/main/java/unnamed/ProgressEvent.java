// Stands in for InstallAnywhere's ProgressEvent, which is ZeroGProgressEvent.
package unnamed;

public class ProgressEvent extends ZeroGProgressEvent {
    public ProgressEvent(Object source, float progress) {
        super(source, progress);
    }
}
