// Stands in for InstallAnywhere's ZeroGTargetEvent, which is ZeroGTargetChangeEvent.
package unnamed;

public class ZeroGTargetEvent extends ZeroGTargetChangeEvent {
    public ZeroGTargetEvent(Object source, int type) {
        super(source, type);
    }
}
