// Stands in for InstallAnywhere's CustomErrorService: errors of custom code, written to the install log.
package unnamed;

import com.zerog.ia.api.pub.CustomError;

import java.util.Vector;

public class CustomErrorService implements CustomError {
    private static CustomErrorService instance;

    private String description = "";
    private String remedialText = "";
    private Vector errors = new Vector();

    public static synchronized Object getInstance() {
        if (instance == null) {
            instance = new CustomErrorService();
        }
        return instance;
    }

    public void setLogDescription(String description) {
        this.description = description;
    }

    public void appendError(String message, int code) {
        errors.addElement(code + ": " + message);
    }

    public void setRemedialText(String text) {
        remedialText = text;
    }

    // writes the error to the installer's log output, then starts a new one
    public void log() {
        if (!errors.isEmpty()) {
            System.err.println("Custom Code Error: " + description);
            for (int i = 0; i < errors.size(); i++) {
                System.err.println("    " + errors.elementAt(i));
            }
            System.err.println("    " + remedialText);
        }
        description = "";
        remedialText = "";
        errors.removeAllElements();
    }
}
