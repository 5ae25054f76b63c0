// Stands in for InstallAnywhere's ZeroGZipEndEvent: a piece has been zipped at build time.
package unnamed;

public class ZeroGZipEndEvent extends ZeroGPieceEvent {
    public ZeroGZipEndEvent(Object source) {
        super(source);
    }
}
