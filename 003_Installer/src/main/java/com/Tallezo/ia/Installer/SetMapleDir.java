package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class SetMapleDir extends CustomCodeAction {

    public void install(InstallerProxy ip) {
        String mapleDir, fsep;
        fsep = System.getProperty("file.separator");

        mapleDir = ip.substitute("$JAVA_HOME$");
        // $MAPLE_FOLDER$ is taken as the parent of the Java home: /opt/maple/jre/.. resolves to
        // /opt/maple.
        mapleDir += fsep + ".." + fsep ;
        System.out.println(mapleDir);

        try {
            mapleDir = new File(mapleDir).getCanonicalPath();
            ip.setVariable("$MAPLE_FOLDER$", mapleDir);
        } catch (Exception E) {
            // Any failure to resolve the path stores "none".
            ip.setVariable("$MAPLE_FOLDER$", "none");
        }
    }


    public void uninstall(UninstallerProxy up) {
    }

    /** this method can return an empty string if no action is taken. */
    public String getInstallStatusMessage() {
        return "";
    }

    /** this method can return an empty string if no action is taken. */
    public String getUninstallStatusMessage() {
        return "";
    }
}
