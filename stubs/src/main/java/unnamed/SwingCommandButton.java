// Stands in for InstallAnywhere's SwingCommandButton: a Swing push button; its first parameter, if any, is its action command.
package unnamed;

import javax.swing.JButton;

public class SwingCommandButton extends JButton implements CommandButton {
    public SwingCommandButton(String label, String[] parms) {
        super(label);
        if (parms != null && parms.length > 0) {
            setActionCommand(parms[0]);
        }
    }
}
