// Stands in for InstallAnywhere's AwtToggle: an AWT check box.
package unnamed;

import java.awt.Checkbox;

public class AwtToggle extends Checkbox implements Toggle {
    public AwtToggle() {
    }

    // a width and height of 0 leave the size to the layout; a state other than 0 is ticked
    public AwtToggle(String label, int width, int height, int state) {
        super(label, state != 0);
        if (width > 0 && height > 0) {
            setSize(width, height);
        }
    }
}
