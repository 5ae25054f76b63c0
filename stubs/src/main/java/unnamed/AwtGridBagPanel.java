// Stands in for InstallAnywhere's AwtGridBagPanel: the AWT grid-bag panel.
package unnamed;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

public class AwtGridBagPanel extends Panel implements GridBagContainer {
    public AwtGridBagPanel() {
        super(new GridBagLayout());
    }

    public void addComponent(Component component, int x, int y, int width, int height, int fill, Insets insets,
            int anchor, double weightX, double weightY) {
        GuiUtils.addComponent(this, component, x, y, width, height, fill, insets, anchor, weightX, weightY);
    }
}
