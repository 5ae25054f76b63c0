// Stands in for InstallAnywhere's LocaleEntry: a locale as the chooser lists it, named in its own language.
package unnamed;

import java.util.Locale;

public class LocaleEntry {
    public String displayName;
    public Locale locale;

    public LocaleEntry(Locale locale) {
        this.locale = locale;
        this.displayName = locale.getDisplayName(locale);
    }
}
