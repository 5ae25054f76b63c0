// Stands in for InstallAnywhere's SwingButtonPanel: the Swing install window's Cancel, Previous and Next buttons.
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class SwingButtonPanel extends JPanel implements ButtonPanel {
    private SwingCommandButton cancelButton = new SwingCommandButton(IAResourceBundle.getString("InstallFrame.cancel"), null);
    private SwingCommandButton previousButton = new SwingCommandButton(IAResourceBundle.getString("InstallFrame.previous"), null);
    private SwingCommandButton nextButton = new SwingCommandButton(IAResourceBundle.getString("InstallFrame.next"), null);

    public SwingButtonPanel() {
        super(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        right.setOpaque(false);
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
