// Stands in for InstallAnywhere's AwtCommandButton: an AWT push button; its first parameter, if any, is its action command.
package unnamed;

import java.awt.Button;

public class AwtCommandButton extends Button implements CommandButton {
    public AwtCommandButton(String label, String[] parms) {
        super(label);
        if (parms != null && parms.length > 0) {
            setActionCommand(parms[0]);
        }
    }
}
