// Stands in for InstallAnywhere's ZeroGTargetListener: is told when its target piece changes.
package unnamed;

import java.util.EventListener;

public interface ZeroGTargetListener extends EventListener {
    void targetChanged(ZeroGTargetChangeEvent event);
}
