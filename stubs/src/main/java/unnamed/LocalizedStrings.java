// Stands in for InstallAnywhere's LocalizedStrings, which is IAResourceBundle.
package unnamed;

public class LocalizedStrings extends IAResourceBundle {
    public static String get(String key) {
        return getString(key);
    }
}
