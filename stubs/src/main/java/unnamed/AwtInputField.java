// Stands in for InstallAnywhere's AwtInputField: an AWT text field.
package unnamed;

import java.awt.TextField;

public class AwtInputField extends TextField implements InputField {
    public AwtInputField(String text) {
        super(text);
    }
}
