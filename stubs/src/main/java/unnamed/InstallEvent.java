// Stands in for InstallAnywhere's InstallEvent: an event of an install action.
package unnamed;

public class InstallEvent extends ZeroGPieceEvent {
    public InstallEvent(Object source) {
        super(source);
    }
}
