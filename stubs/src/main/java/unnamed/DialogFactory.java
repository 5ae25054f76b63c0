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

    // the uninstaller hands the text first, then an empty title
    public static ZGStandardDialog createMessageDialog(Frame owner, String message, String title) {
        return new ZGStandardDialog(owner, title, message);
    }
}
