// Stands in for InstallAnywhere's ProxyPanel: the install panel that holds a panel proxy's panel and answers for it.
package unnamed;

import com.zerog.ia.api.priv.InstallPanel;
import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

public class ProxyPanel extends InstallPanel {
    private ZGInstallPanelProxy proxy;

    public ProxyPanel(ZGInstallPanelProxy proxy) {
        this.proxy = proxy;
    }

    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {
        return proxy.setupUI(customCodePanelProxy);
    }

    public void panelIsDisplayed() {
        proxy.panelIsDisplayed();
    }

    public boolean okToContinue() {
        return proxy.okToContinue();
    }

    public boolean okToGoPrevious() {
        return proxy.okToGoPrevious();
    }

    public String getTitle() {
        return proxy.getTitleProxy();
    }
}
