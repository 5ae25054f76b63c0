// Stands in for InstallAnywhere's Colors, which is ColorScheme.
package unnamed;

import java.awt.Color;

public class Colors extends ColorScheme {
    public static Color getPanelBackground() {
        return getBackgroundColor();
    }
}
