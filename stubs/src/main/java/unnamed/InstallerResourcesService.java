// Stands in for InstallAnywhere's InstallerResourcesService: records the install bundles chosen.
package unnamed;

import com.zerog.ia.api.pub.InstallerResources;

public class InstallerResourcesService implements InstallerResources {
    private static InstallerResourcesService instance;

    public static synchronized Object getInstance() {
        if (instance == null) {
            instance = new InstallerResourcesService();
        }
        return instance;
    }

    public boolean setChosenInstallBundles(String bundles) {
        VariableManager.getInstance().setVariable("$CHOSEN_INSTALL_BUNDLE_LIST$", bundles);
        return true;
    }
}
