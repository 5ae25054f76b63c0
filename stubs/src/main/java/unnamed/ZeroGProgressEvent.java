// Stands in for InstallAnywhere's ZeroGProgressEvent: how far a piece has installed (0 to 1).
package unnamed;

public class ZeroGProgressEvent extends ZeroGPieceEvent {
    public float progress;

    public ZeroGProgressEvent(Object source, float progress) {
        super(source);
        this.progress = progress;
    }
}
