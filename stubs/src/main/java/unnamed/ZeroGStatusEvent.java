// Stands in for InstallAnywhere's ZeroGStatusEvent: a piece's status changed.
package unnamed;

public class ZeroGStatusEvent extends ZeroGPieceEvent {
    public ZeroGStatusEvent(Object source) {
        super(source);
    }
}
