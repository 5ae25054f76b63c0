// Stands in for InstallAnywhere's SwingToggle: a Swing check box.
package unnamed;

import javax.swing.JCheckBox;

public class SwingToggle extends JCheckBox implements Toggle {
    public void setState(boolean state) {
        setSelected(state);
    }
}
