// Stands in for InstallAnywhere's InstallPanelAction: the install step that shows a panel; its panel proxy's
// ProxyPanel holds the custom-code panel and answers for it.
package com.zerog.ia.installer.actions;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.BorderLayout;
import java.awt.Container;

public class InstallPanelAction {
    private ZGInstallPanelProxy panelProxy;

    public InstallPanelAction(final CustomCodePanel customPanel) {
        panelProxy = new ZGInstallPanelProxy(this) {
            public boolean setupUI(CustomCodePanelProxy proxy) {
                customPanel.setCustomCodePanelProxy(proxy);
                return customPanel.setupUI(proxy);
            }

            public void panelIsDisplayed() {
                customPanel.panelIsDisplayed();
            }

            public boolean okToContinue() {
                return customPanel.okToContinue();
            }

            public boolean okToGoPrevious() {
                return customPanel.okToGoPrevious();
            }

            public String getTitleProxy() {
                return customPanel.getTitle();
            }
        };
        ((Container) panelProxy.getPanel()).add(customPanel, BorderLayout.CENTER);
    }

    public ZGInstallPanelProxy getPanelProxy() {
        return panelProxy;
    }
}
