// Stands in for InstallAnywhere's LocaleLookup: finds the installer's bundles (i18nresources/custom_<locale>) on
// the class path, and the one for a locale.
package unnamed;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;
import java.util.jar.JarEntry;

public class LocaleLookup {
    public static boolean hasBundle(Locale locale) {
        return ClassLoader.getSystemResource("i18nresources/custom_" + locale) != null;
    }

    // the locale's entry, or its language's when the locale has no bundle of its own
    public static LocaleEntry findEntry(Locale locale) {
        if (!hasBundle(locale)) {
            locale = new Locale(locale.getLanguage());
        }
        return new LocaleEntry(locale);
    }

    // the locales of the bundles in the class path's folders and jars
    public static Locale[] getBundleLocales() {
        Vector names = new Vector();
        try {
            for (Enumeration e = ClassLoader.getSystemResources("i18nresources"); e.hasMoreElements(); ) {
                URL url = (URL) e.nextElement();
                if (url.getProtocol().equals("jar")) {
                    Enumeration entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        names.addElement(((JarEntry) entries.nextElement()).getName());
                    }
                } else if (url.getProtocol().equals("file")) {
                    String[] files = new File(url.toURI()).list();
                    for (int i = 0; files != null && i < files.length; i++) {
                        names.addElement("i18nresources/" + files[i]);
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("LocaleLookup: " + e);
        }
        Vector locales = new Vector();
        for (int i = 0; i < names.size(); i++) {
            String name = (String) names.elementAt(i);
            if (name.startsWith("i18nresources/custom_")) {
                String[] parts = (name.substring(21) + "__").split("_", 3);
                Locale locale = new Locale(parts[0], parts[1], parts[2].replaceAll("_+$", ""));
                if (!locales.contains(locale)) {
                    locales.addElement(locale);
                }
            }
        }
        Locale[] result = new Locale[locales.size()];
        locales.copyInto(result);
        return result;
    }
}
