// Stands in for InstallAnywhere's ExternalPropertyLoader: the pieces' externalized (localized) properties.
package com.zerog.ia.installer.util;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.ScriptObject;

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
}
