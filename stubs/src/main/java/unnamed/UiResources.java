// Stands in for InstallAnywhere's UiResources: the install window's fonts (Fonts') and size.
package unnamed;

import java.awt.Font;

public class UiResources extends Fonts {
    public static Font labelFont = defaultFont.deriveFont(Font.BOLD, 14);
    public static Font fieldFont = defaultFont;
    public static int backgroundWidth = 640;
    public static int backgroundHeight = 460;
}
