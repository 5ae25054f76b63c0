// Stands in for InstallAnywhere's ZeroGPieceEvent: an event of an install piece.
package unnamed;

import java.util.EventObject;

public class ZeroGPieceEvent extends EventObject {
    public ZeroGPieceEvent(Object source) {
        super(source);
    }
}
