// Stands in for InstallAnywhere's CopyFile action: here only its static file copies.
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ZeroGUtil;

public class CopyFile {
    public static void copyFile(File source, File target) throws IOException {
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        FileInputStream in = new FileInputStream(source);
        FileOutputStream out = new FileOutputStream(target);
        try {
            ZeroGUtil.copyStream(in, out);
        } finally {
            in.close();
            out.close();
        }
    }

    public static void copyPath(String source, String target, Installer installer) throws IOException {
        copyFile(new File(source), new File(target));
    }
}
