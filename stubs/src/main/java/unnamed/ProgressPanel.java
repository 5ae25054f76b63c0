// Stands in for InstallAnywhere's uninstaller ProgressPanel: the item being removed, a progress bar and the
// list of items (the detail view).
package unnamed;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.util.Vector;

public class ProgressPanel extends Panel {
    public Object detailView = new List(8);
    private Label status = new Label("");
    private int progress = 0;
    private Canvas bar = new Canvas() {
        public void paint(Graphics g) {
            g.setColor(Color.gray);
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
            g.setColor(new Color(0, 90, 170));
            g.fillRect(1, 1, (getWidth() - 2) * progress / 100, getHeight() - 2);
        }
    };

    public ProgressPanel() {
        super(new BorderLayout(10, 10));
        bar.setPreferredSize(new Dimension(400, 18));
        Panel top = new Panel(new GridLayout(0, 1, 5, 5));
        top.add(new Label(LocalizedStrings.get("UnInstallerNavigator.uninstallStr") + "..."));
        top.add(status);
        top.add(bar);
        add(top, BorderLayout.NORTH);
        add((List) detailView, BorderLayout.CENTER);
    }

    public void setComponents(Vector components) {
        ((List) detailView).removeAll();
        for (int i = 0; i < components.size(); i++) {
            ((List) detailView).add(String.valueOf(components.elementAt(i)));
        }
    }

    public void refresh() {
        status.repaint();
        bar.repaint();
    }

    public void setProgress(int value) {
        progress = Math.max(0, Math.min(100, value));
        bar.repaint();
    }

    public void setStatus(String text) {
        status.setText(text);
    }
}
