// Stands in for InstallAnywhere's LocaleChooser: asks the user for the installer's locale.
package unnamed;

import java.util.Locale;

public interface LocaleChooser {
    public boolean isConfirmed();
    public Locale getSelectedLocale();
}
