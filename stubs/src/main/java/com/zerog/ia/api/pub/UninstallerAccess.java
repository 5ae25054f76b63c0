// Stands in for InstallAnywhere's UninstallerAccess: an action's install log, read back at uninstall.
package com.zerog.ia.api.pub;

import java.io.DataInput;

public interface UninstallerAccess {
    public DataInput getLogInput();
}
