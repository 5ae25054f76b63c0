// Stands in for InstallAnywhere's AwtItemSelector: an AWT list, one item at a time.
package unnamed;

import java.awt.List;

public class AwtItemSelector extends List implements ItemSelector {
}
