// Stands in for InstallAnywhere's SwingNamedHolder: a Swing panel with its name as a titled border.
package unnamed;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class SwingNamedHolder extends JPanel implements NamedHolder {
    public SwingNamedHolder(String title) {
        setBorder(BorderFactory.createTitledBorder(title));
    }
}
