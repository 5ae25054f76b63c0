// Stands in for InstallAnywhere's SwingItemSelector: a Swing list.
package unnamed;

import javax.swing.JList;

public class SwingItemSelector extends JList implements ItemSelector {
}
