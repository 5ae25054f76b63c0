// Stands in for InstallAnywhere's LocaleModel: the locales offered, of which the installer has bundles.
package unnamed;

import java.util.Locale;
import java.util.Vector;

public class LocaleModel {
    public Locale defaultLocale = Locale.getDefault();
    private Locale[] locales;

    public LocaleModel(Locale[] locales) {
        this.locales = locales;
    }

    public boolean hasLocales() {
        return locales != null && locales.length > 0;
    }

    public LocaleEntry[] getLocaleEntries() {
        LocaleEntry[] entries = new LocaleEntry[locales.length];
        for (int i = 0; i < locales.length; i++) {
            entries[i] = new LocaleEntry(locales[i]);
        }
        return entries;
    }

    // the entries the installer has a bundle for
    public LocaleEntry[] filterEntries(LocaleEntry[] entries) {
        Vector kept = new Vector();
        for (int i = 0; i < entries.length; i++) {
            if (LocaleLookup.hasBundle(entries[i].locale)) {
                kept.addElement(entries[i]);
            }
        }
        LocaleEntry[] result = new LocaleEntry[kept.size()];
        kept.copyInto(result);
        return result;
    }
}
