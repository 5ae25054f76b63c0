// Stands in for InstallAnywhere's LabelDecoration: the list of install steps beside the install panel, each with
// the icon of a step done, the current step (in bold) or a step to come.
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

public class LabelDecoration extends Component {
    private BevelDecoration bevel;
    private Image currentImage, previousImage, futureImage;
    private Image backgroundImage;
    private Vector items = new Vector();
    private int currentStep = -1;

    public LabelDecoration(boolean bevel, Image currentImage, Image previousImage, Image futureImage) {
        this.bevel = new BevelDecoration(bevel);
        this.currentImage = currentImage;
        this.previousImage = previousImage;
        this.futureImage = futureImage;
        setFont(UiResources.defaultFont);
    }

    public void setBackgroundImage(Image image) {
        backgroundImage = image;
        repaint();
    }

    // the steps' names
    public void setDecorationItems(Vector items) {
        this.items = (Vector) items.clone();
        repaint();
    }

    public void setCurrentStep(int step) {
        currentStep = step;
        repaint();
    }

    public Dimension getPreferredSize() {
        return new Dimension(170, 305);
    }

    // the layout keeps the step list whole beside a wide panel
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public void paint(Graphics g) {
        bevel.setSize(getSize());
        bevel.setLabelImage(backgroundImage);
        bevel.paint(g);
        int y = 10;
        for (int i = 0; i < items.size(); i++) {
            Image icon = i < currentStep ? previousImage : i == currentStep ? currentImage : futureImage;
            if (icon != null) {
                g.drawImage(icon, 6, y, 16, 16, this);
            }
            g.setFont(i == currentStep ? getFont().deriveFont(Font.BOLD) : getFont());
            FontMetrics metrics = g.getFontMetrics();
            g.setColor(getForeground());
            g.drawString((String) items.elementAt(i), 26, y + 8 + metrics.getAscent() / 2);
            y += 24;
        }
    }
}
