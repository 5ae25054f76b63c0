// Stands in for InstallAnywhere's MacFileTyper: sets Mac type and creator codes through the native library.
package com.zerog.ia.installer.util;

import unnamed.PlatformFile;

public class MacFileTyper {
    // the native library is not here: there is no typer, which callers allow
    public static MacFileTyper getInstance() {
        return null;
    }

    public void addFile(PlatformFile file) {
    }
}
