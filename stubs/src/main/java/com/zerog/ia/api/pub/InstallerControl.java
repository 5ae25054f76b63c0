// Stands in for InstallAnywhere's InstallerControl.
package com.zerog.ia.api.pub;

public interface InstallerControl {
    public void abortInstallation(int exitCode);
}
