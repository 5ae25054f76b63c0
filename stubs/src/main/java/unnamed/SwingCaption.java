// Stands in for InstallAnywhere's SwingCaption: a Swing label.
package unnamed;

import javax.swing.JLabel;

public class SwingCaption extends JLabel implements Caption {
    public SwingCaption(String text, int alignment) {
        super(text, alignment);
    }
}
