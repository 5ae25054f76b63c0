// Stands in for InstallAnywhere's AwtStatusPanel: an AWT status line.
package unnamed;

import java.awt.Label;

public class AwtStatusPanel extends Label implements StatusPanel {
}
