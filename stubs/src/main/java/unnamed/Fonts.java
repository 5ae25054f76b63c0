// Stands in for InstallAnywhere's Fonts.
package unnamed;

import java.awt.Font;

public class Fonts {
    public static Font defaultFont = new Font("Dialog", Font.PLAIN, 12);
}
