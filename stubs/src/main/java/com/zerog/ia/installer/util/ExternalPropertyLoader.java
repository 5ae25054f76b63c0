// Stands in for InstallAnywhere's ExternalPropertyLoader: the pieces' externalized (localized) properties.
package com.zerog.ia.installer.util;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.ScriptObject;

import java.util.Locale;
import java.util.Properties;

public class ExternalPropertyLoader {
    private Properties properties = new Properties();

    public static boolean isExternalized(InstallPiece piece) {
        return piece.getExternalizedProperties() != null;
    }

    // a piece's properties are kept under its reference name
    public String getExternalID(ScriptObject object) {
        return ((InstallPiece) object).getReferenceName();
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    public void setProperty(String key, String value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
    }

    public Locale getCurrentLocale() {
        return Locale.getDefault();
    }

    // the installer's strings of the current locale
    public String getResourcePath(boolean designTime) {
        Locale locale = getCurrentLocale();
        return getResourcePathForLocale(designTime, locale.getLanguage(), locale.getCountry(), locale.getVariant());
    }

    public String getResourcePathForLocale(boolean designTime, String language, String country, String variant) {
        return "i18nresources/custom_" + language + (country.equals("") ? "" : "_" + country)
                + (variant.equals("") ? "" : "_" + variant);
    }
}
