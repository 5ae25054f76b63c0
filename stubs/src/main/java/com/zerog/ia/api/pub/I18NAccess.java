// Stands in for InstallAnywhere's I18NAccess: the installer's localized strings.
package com.zerog.ia.api.pub;

import java.util.Locale;

public interface I18NAccess {
    public String getValue(String key);
    public String getValue(String key, Locale locale);
}
