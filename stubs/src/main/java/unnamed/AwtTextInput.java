// Stands in for InstallAnywhere's AwtTextInput: an AWT text area (also the AWT named holder).
package unnamed;

import java.awt.TextArea;

public class AwtTextInput extends TextArea implements TextInput, NamedHolder {
    public AwtTextInput(String value) {
        super(value);
    }
}
