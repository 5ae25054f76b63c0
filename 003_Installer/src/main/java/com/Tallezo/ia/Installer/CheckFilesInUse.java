/*
 * Decides whether the file named by $FILE_PATH$ is busy by opening it for appending and trying to
 * take an exclusive lock through its channel.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.FileOutputStream;

/**
 * This checks whether the file pointed to by $FILE_PATH$ is in use or not. If
 * in use the $FILE_INUSE$ variable is set to 1, else to 0.
 * 
 */
public class CheckFilesInUse extends CustomCodeAction {

    public void install(InstallerProxy ip) {
        File jarFile;
        FileOutputStream stream = null;

        String filename = ip.substitute("$FILE_PATH$");
        jarFile = new File(filename);
        try {
            // Append mode keeps the existing contents, where a plain FileOutputStream would
            // truncate the file; a missing file is created.
            stream = new FileOutputStream(jarFile, true);
            // tryLock returns null when another program holds the lock; a lock taken here is
            // released when the stream is closed in the finally block.
            if (stream.getChannel().tryLock() != null) {
                ip.setVariable("$FILE_INUSE$", "0");
            } else {
                ip.setVariable("$FILE_INUSE$", "1");
            }
        } catch (Exception e) {
            // Any failure to open or lock, such as a denied write or an
            // OverlappingFileLockException, is reported as in use.
            ip.setVariable("$FILE_INUSE$", "1");
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Exception e) {
            }
        }
        return;
    }

    public void uninstall(UninstallerProxy up) {

    }

    public String getInstallStatusMessage() {
        return "";
    }

    public String getUninstallStatusMessage() {
        return "";
    }
}
