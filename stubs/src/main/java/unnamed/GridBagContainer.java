// Stands in for InstallAnywhere's GridBagContainer: a panel laid out by grid-bag constraints.
package unnamed;

import java.awt.Component;
import java.awt.Insets;

public interface GridBagContainer {
    public void addComponent(Component component, int x, int y, int width, int height, int fill, Insets insets,
            int anchor, double weightX, double weightY);
}
