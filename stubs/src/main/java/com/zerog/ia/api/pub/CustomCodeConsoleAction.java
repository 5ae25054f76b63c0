// Stands in for InstallAnywhere's CustomCodeConsoleAction: a custom-code step of the console installer.
package com.zerog.ia.api.pub;

public abstract class CustomCodeConsoleAction {
    protected CustomCodeConsoleProxy cccp;
    protected CustomCodeConsoleProxy consoleProxy;

    // the host hands the proxy in before executeConsoleAction
    public void setCustomCodeConsoleProxy(CustomCodeConsoleProxy proxy) {
        cccp = proxy;
        consoleProxy = proxy;
    }

    public abstract void executeConsoleAction() throws PreviousRequestException;

    public abstract String getTitle();
}
