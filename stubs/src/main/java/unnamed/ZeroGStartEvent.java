// Stands in for InstallAnywhere's ZeroGStartEvent: a piece starts to install (ZeroGBeginEvent).
package unnamed;

public class ZeroGStartEvent extends ZeroGBeginEvent {
    public ZeroGStartEvent(Object source) {
        super(source);
    }
}
