// Stands in for InstallAnywhere's ButtonPanel: the install window's Cancel, Previous and Next (the default) buttons.
package unnamed;

import java.awt.Component;
import java.awt.event.ActionListener;

public interface ButtonPanel {
    public Component getDefaultButton();
    public Component getPreviousButton();
    public Component getCancelButton();
    // the listener hears the three buttons
    public void addActionListener(ActionListener listener);
}
