// Stands in for InstallAnywhere's BuildSettings: the project's build settings (design time).
package com.zerog.ia.designer.util;

public class BuildSettings {
    public boolean wantAuthenticationMacOSX;

    public boolean getWantAuthenticationMacOSX() {
        return wantAuthenticationMacOSX;
    }
}
