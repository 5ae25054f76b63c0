// Stands in for InstallAnywhere's AwtCaption: an AWT label.
package unnamed;

import java.awt.Label;

public class AwtCaption extends Label implements Caption {
    public AwtCaption(String text, int alignment) {
        super(text, alignment);
    }
}
