// Stands in for InstallAnywhere's ZipLayer: where the designer's build writes the installer archive.
package com.zerog.ia.installer.util;

import com.zerog.ia.installer.InstallPiece;

import java.io.File;

import unnamed.ZeroGZipEntry;

public interface ZipLayer {
    void addFile(String path, String pathProperty, String name, String nameProperty, InstallPiece piece,
            int method, File file) throws Exception;

    // a file of the build machine, stored under an entry name
    void addFile(String path, int method, String entry);

    void putEntry(ZeroGZipEntry entry);
}
