// Stands in for InstallAnywhere's AwtImageButton: an AWT component showing an image.
package unnamed;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class AwtImageButton extends Canvas implements ImageButton {
    private Image image;

    public AwtImageButton(Image image) {
        this.image = image;
        GuiUtils.waitForImage(image, this);
    }

    public Dimension getPreferredSize() {
        return new Dimension(Math.max(image.getWidth(this), 1), Math.max(image.getHeight(this), 1));
    }

    public void paint(Graphics g) {
        g.drawImage(image, 0, 0, this);
    }
}
