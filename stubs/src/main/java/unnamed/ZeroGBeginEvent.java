// Stands in for InstallAnywhere's ZeroGBeginEvent: a piece starts to install.
package unnamed;

public class ZeroGBeginEvent extends ZeroGPieceEvent {
    public ZeroGBeginEvent(Object source) {
        super(source);
    }
}
