// Stands in for InstallAnywhere's ProxyPanelFactory: makes a panel proxy's panel in the install window's look.
package unnamed;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;

public class ProxyPanelFactory {
    public static ProxyPanel createPanel(ZGInstallPanelProxy proxy) {
        return (ProxyPanel) ComponentFactory.createPanelAdapter(proxy);
    }
}
