// Stands in for InstallAnywhere's Installer (the install engine), as far as ZeroGUtil calls it.
package com.zerog.ia.installer;

import unnamed.ZeroGUtil;
import unnamed.ZeroGZipFile;

public class Installer {
    // the installer's data archive, found on the class path
    public ZeroGZipFile getZipFile() {
        return ZeroGUtil.getDataZip();
    }
}
