// Stands in for InstallAnywhere's AwtButtonPanel: the AWT install window's Cancel, Previous and Next buttons.
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionListener;

public class AwtButtonPanel extends Panel implements ButtonPanel {
    private AwtCommandButton cancelButton = new AwtCommandButton(IAResourceBundle.getString("InstallFrame.cancel"), null);
    private AwtCommandButton previousButton = new AwtCommandButton(IAResourceBundle.getString("InstallFrame.previous"), null);
    private AwtCommandButton nextButton = new AwtCommandButton(IAResourceBundle.getString("InstallFrame.next"), null);

    public AwtButtonPanel() {
        super(new BorderLayout());
        Panel right = new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        right.add(previousButton);
        right.add(nextButton);
        add(cancelButton, BorderLayout.WEST);
        add(right, BorderLayout.EAST);
    }

    public Component getDefaultButton() {
        return nextButton;
    }

    public Component getPreviousButton() {
        return previousButton;
    }

    public Component getCancelButton() {
        return cancelButton;
    }

    public void addActionListener(ActionListener listener) {
        cancelButton.addActionListener(listener);
        previousButton.addActionListener(listener);
        nextButton.addActionListener(listener);
    }
}
