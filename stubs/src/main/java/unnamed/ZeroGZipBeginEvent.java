// Stands in for InstallAnywhere's ZeroGZipBeginEvent: a piece starts to be zipped at build time.
package unnamed;

public class ZeroGZipBeginEvent extends ZeroGPieceEvent {
    public ZeroGZipBeginEvent(Object source) {
        super(source);
    }
}
