// Stands in for InstallAnywhere's InstallerResources service.
package com.zerog.ia.api.pub;

public interface InstallerResources {
    public boolean setChosenInstallBundles(String bundles);
}
