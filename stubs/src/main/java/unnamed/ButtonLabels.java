// Stands in for InstallAnywhere's ButtonLabels: the uninstaller's button labels.
package unnamed;

public class ButtonLabels {
    public static String next = IAResourceBundle.getString("ButtonLabels.next");
    public static String cancel = IAResourceBundle.getString("ButtonLabels.cancel");
    public static String done = IAResourceBundle.getString("ButtonLabels.done");
}
