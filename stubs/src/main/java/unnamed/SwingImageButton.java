// Stands in for InstallAnywhere's SwingImageButton: a Swing button showing an image.
package unnamed;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class SwingImageButton extends JButton implements ImageButton {
    public SwingImageButton(Image image) {
        super(new ImageIcon(image));
    }
}
