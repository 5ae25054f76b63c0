// Stands in for InstallAnywhere's InstallGlassPane: covers the install window while it is disabled, taking its
// mouse and key events.
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;

public class InstallGlassPane extends JComponent {
    public InstallGlassPane() {
        addMouseListener(new MouseAdapter() {
        });
        addKeyListener(new KeyAdapter() {
        });
    }
}
