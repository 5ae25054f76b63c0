// Stands in for InstallAnywhere's ZeroGTargetChangeEvent: the piece another piece targets changed.
package unnamed;

import java.util.EventObject;

public class ZeroGTargetChangeEvent extends EventObject {
    public int type;

    public ZeroGTargetChangeEvent(Object source, int type) {
        super(source);
        this.type = type;
    }
}
