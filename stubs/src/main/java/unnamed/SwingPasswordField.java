// Stands in for InstallAnywhere's SwingPasswordField: a Swing password field.
package unnamed;

import javax.swing.JPasswordField;

public class SwingPasswordField extends JPasswordField implements InputField {
}
