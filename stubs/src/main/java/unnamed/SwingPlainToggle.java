// Stands in for InstallAnywhere's SwingPlainToggle: a Swing check box without a border.
package unnamed;

import javax.swing.JCheckBox;

public class SwingPlainToggle extends JCheckBox implements Toggle {
    public SwingPlainToggle() {
        setBorderPainted(false);
        setOpaque(false);
    }
}
