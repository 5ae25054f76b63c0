// Stands in for InstallAnywhere's MacFile: a file of Mac OS, moved to the user's Trash.
package com.zerog.util.nativelib.macos;

import java.io.File;
import java.io.IOException;

public class MacFile {
    private File file;

    public MacFile(File file) {
        this.file = file;
    }

    public void moveToTrash() throws IOException {
        File trash = new File(System.getProperty("user.home"), ".Trash");
        if (!file.renameTo(new File(trash, file.getName()))) {
            throw new IOException("Could not move " + file + " to " + trash);
        }
    }
}
