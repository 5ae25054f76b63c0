// Stands in for InstallAnywhere's CustomCodePanel: a custom-code panel of the install window.
package com.zerog.ia.api.pub;

import com.zerog.ia.api.priv.InstallPanel;

public abstract class CustomCodePanel extends InstallPanel {
    protected CustomCodePanelProxy customCodePanelProxy;

    // the host hands the proxy in before setupUI
    public void setCustomCodePanelProxy(CustomCodePanelProxy proxy) {
        customCodePanelProxy = proxy;
    }
}
