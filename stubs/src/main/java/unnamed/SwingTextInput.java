// Stands in for InstallAnywhere's SwingTextInput: a Swing text area.
package unnamed;

import javax.swing.JTextArea;

public class SwingTextInput extends JTextArea implements TextInput {
    public SwingTextInput(String value) {
        super(value);
    }
}
