// Stands in for InstallAnywhere's WizardButton: a button of the uninstaller's window.
package unnamed;

import java.awt.Button;

public class WizardButton extends Button {
    public WizardButton(String label) {
        super(label);
    }
}
