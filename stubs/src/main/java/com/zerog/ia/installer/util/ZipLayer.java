// Stands in for InstallAnywhere's ZipLayer: where the designer's build writes the installer archive.
package com.zerog.ia.installer.util;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.util.ZipEngine;

import java.io.File;
import java.io.IOException;

import unnamed.ZeroGBuildLog;
import unnamed.ZeroGZipEntry;

public class ZipLayer {
    private ZipEngine engine;
    private String projectDir;

    // the pieces' files are found below the project folder (else on the class path), and go in at their
    // path relative to it
    public ZipLayer(ZipEngine engine, String projectDir) {
        this.engine = engine;
        this.projectDir = projectDir;
    }

    // a piece's file, as the entry "<path>/<name>"
    public void addFile(String path, String pathProperty, String name, String nameProperty, InstallPiece piece,
            int method, File file) throws Exception {
        String entry = path + "/" + name;
        if (entry.startsWith(projectDir)) {
            entry = entry.substring(projectDir.length());
        }
        File source = file.isAbsolute() ? file : new File(projectDir, file.getPath());
        addFile(source.exists() ? source.getPath() : file.getPath(), method, entry);
    }

    public void addFile(String path, int method, String entry) {
        try {
            engine.addFile(path, method, "", entry);
        } catch (IOException e) {
            ZeroGBuildLog.getInstance().log(entry + ": " + e.getMessage(), true);
        }
    }

    // an entry without data, such as a folder's
    public void putEntry(ZeroGZipEntry entry) {
        try {
            engine.addEntry(entry);
        } catch (IOException e) {
            ZeroGBuildLog.getInstance().log(entry.getName() + ": " + e.getMessage(), true);
        }
    }
}
