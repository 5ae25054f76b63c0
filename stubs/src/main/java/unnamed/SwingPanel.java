// Stands in for InstallAnywhere's SwingPanel: a Swing panel laid out by grid-bag constraints.
package unnamed;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class SwingPanel extends JPanel {
    public SwingPanel() {
        super(new GridBagLayout());
    }

    public void addComponent(Component component, int x, int y, int width, int height, int fill, Insets insets,
            int anchor, double weightX, double weightY) {
        GuiUtils.addComponent(this, component, x, y, width, height, fill, insets, anchor, weightX, weightY);
    }
}
