// Stands in for InstallAnywhere's SwingPanelAdapter: the Swing look's holder of a panel proxy's panel.
package unnamed;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;

public class SwingPanelAdapter extends ProxyPanel implements PanelAdapter {
    public SwingPanelAdapter(ZGInstallPanelProxy proxy) {
        super(proxy);
    }
}
