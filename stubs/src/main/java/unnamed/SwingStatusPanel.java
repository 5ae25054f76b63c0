// Stands in for InstallAnywhere's SwingStatusPanel: a Swing progress bar.
package unnamed;

import javax.swing.JProgressBar;

public class SwingStatusPanel extends JProgressBar implements StatusPanel {
    public SwingStatusPanel() {
        setStringPainted(true);
    }
}
