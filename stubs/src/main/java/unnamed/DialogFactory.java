// Stands in for InstallAnywhere's DialogFactory: makes the uninstaller's message dialogs.
package unnamed;

import com.zerog.awt.ZGStandardDialog;
import com.zerog.ui.gui.iStandardDialog;

import java.awt.Frame;

public class DialogFactory {
    public static iStandardDialog createErrorDialog(String title, String message) {
        ZGStandardDialog dialog = new ZGStandardDialog(title, null, message);
        dialog.setAlertLevel(iStandardDialog.ERROR);
        return dialog;
    }

    public static ZGStandardDialog createMessageDialog(Frame owner, String title, String message) {
        return new ZGStandardDialog(owner, title, message);
    }
}
