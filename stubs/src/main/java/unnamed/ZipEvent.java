// Stands in for InstallAnywhere's ZipEvent, which is ZeroGZipBeginEvent.
package unnamed;

public class ZipEvent extends ZeroGZipBeginEvent {
    public ZipEvent(Object source) {
        super(source);
    }
}
