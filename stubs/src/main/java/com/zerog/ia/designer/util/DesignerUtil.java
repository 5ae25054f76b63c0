// Stands in for InstallAnywhere's DesignerUtil: the designer's build step for an InstallFile.
package com.zerog.ia.designer.util;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.util.ZipLayer;

import java.io.File;
import java.util.Hashtable;

public class DesignerUtil {
    // the file's source goes in deflated, as the entry the install reads: "<sourcePath>/<sourceName>"
    public static void installFileZipTo(InstallFile file, Installer installer, ZipLayer layer, Hashtable table)
            throws Exception {
        layer.addFile(file.getSourcePath(), "sourcePath", file.getSourceName(), "sourceName", file, 8,
                new File(ZGPathManager.getInstance().resolvePath(file.makeSourcePath())));
    }
}
