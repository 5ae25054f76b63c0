// Stands in for InstallAnywhere's LAXPropertyData: one property of a LaunchAnywhere launcher.
package com.zerog.ia.installer.util;

import com.zerog.ia.installer.Installer;

public class LAXPropertyData {
    private String key;
    private String value;
    private String comment;

    public LAXPropertyData(String key, String value, String comment, Installer installer) {
        this.key = key;
        this.value = value;
        this.comment = comment;
    }

    public String getKey() {
        return key;
    }

    // null when the property has no value
    public String getValue() {
        return value;
    }

    public String getComment() {
        return comment;
    }
}
