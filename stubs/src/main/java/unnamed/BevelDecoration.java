// Stands in for InstallAnywhere's BevelDecoration: the image beside the install panel, in a bevelled frame.
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class BevelDecoration extends Component {
    private boolean bevel;
    private Image labelImage;

    public BevelDecoration(boolean bevel) {
        this.bevel = bevel;
    }

    public void setLabelImage(Image image) {
        labelImage = image;
        repaint();
    }

    public Dimension getPreferredSize() {
        return new Dimension(170, 305);
    }

    public void paint(Graphics g) {
        Dimension size = getSize();
        if (labelImage != null) {
            g.drawImage(labelImage, 0, 0, size.width, size.height, this);
        }
        if (bevel) {
            Color base = ColorScheme.getBaseColor();
            g.setColor(base.darker());
            g.drawLine(0, 0, size.width - 1, 0);
            g.drawLine(0, 0, 0, size.height - 1);
            g.setColor(base.brighter());
            g.drawLine(size.width - 1, 0, size.width - 1, size.height - 1);
            g.drawLine(0, size.height - 1, size.width - 1, size.height - 1);
        }
    }
}
