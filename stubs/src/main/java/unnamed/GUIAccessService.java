// Stands in for InstallAnywhere's GUIAccessService: hands custom code the install window.
package unnamed;

import com.zerog.ia.api.pub.GUIAccess;
import com.zerog.ia.installer.AAMgr;

import java.awt.Frame;

public class GUIAccessService implements GUIAccess {
    private static GUIAccessService instance;

    public static synchronized Object getInstance() {
        if (instance == null) {
            instance = new GUIAccessService();
        }
        return instance;
    }

    public Frame getFrame() {
        return AAMgr.getInstance().getFrame();
    }
}
