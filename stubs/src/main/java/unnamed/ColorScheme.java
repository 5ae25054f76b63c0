// Stands in for InstallAnywhere's ColorScheme: the install window's colours, from the look in use.
package unnamed;

import java.awt.Color;
import java.awt.SystemColor;

import javax.swing.UIManager;

public class ColorScheme {
    public static Color getBaseColor() {
        Color color = GuiMode.getLookAndFeelId() == 2 ? UIManager.getColor("Panel.background") : null;
        return color != null ? color : SystemColor.control;
    }

    public static Color getBackgroundColor() {
        Color color = GuiMode.getLookAndFeelId() == 2 ? UIManager.getColor("TextField.background") : null;
        return color != null ? color : SystemColor.window;
    }
}
