// Stands in for InstallAnywhere's AwtPanelAdapter: the AWT look's holder of a panel proxy's panel.
package unnamed;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;

public class AwtPanelAdapter extends ProxyPanel implements PanelAdapter {
    public AwtPanelAdapter(ZGInstallPanelProxy proxy) {
        super(proxy);
    }
}
