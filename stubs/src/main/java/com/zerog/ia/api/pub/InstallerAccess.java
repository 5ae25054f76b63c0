// Stands in for InstallAnywhere's InstallerAccess: where an action writes its install log.
package com.zerog.ia.api.pub;

import java.io.DataOutput;

public interface InstallerAccess {
    public DataOutput getLogOutput();
}
