// Stands in for InstallAnywhere's AwtAltItemSelector: an AWT list of several items at a time.
package unnamed;

import java.awt.List;

public class AwtAltItemSelector extends List implements ItemSelector {
    public AwtAltItemSelector() {
        setMultipleMode(true);
    }
}
