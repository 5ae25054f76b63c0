// Stands in for InstallAnywhere's SwingInputField: a Swing text field.
package unnamed;

import javax.swing.JTextField;

public class SwingInputField extends JTextField implements InputField {
    public SwingInputField(String text) {
        super(text);
    }
}
