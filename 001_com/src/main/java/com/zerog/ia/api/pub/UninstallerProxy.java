/*
 * Narrower facade for uninstall-time custom code, covering resources, localization and log input.
 * Calls are forwarded to three components fixed at construction, with no variable access or abort
 * control. Registry access is the only service it hands out.
 */
package com.zerog.ia.api.pub;

import java.io.DataInput;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import unnamed.RegistryService;

public class UninstallerProxy implements ResourceAccess, I18NAccess, UninstallerAccess, ServiceAccess {
    private ResourceAccess ra;
    private I18NAccess i18na;
    private UninstallerAccess ua;

    public UninstallerProxy(ResourceAccess ra,
                            I18NAccess i18na,
                            UninstallerAccess ua) {
        // Any null among the three components prints a message to System.err and throws
        // IllegalArgumentException.
        if (ra == null ||
            i18na == null ||
            ua == null) {
            System.err.println("InstallerProxy: Some proxy component implementations were null");
            throw new IllegalArgumentException("Some proxy component implementations were null");
        } else {
            this.ra = ra;
            this.i18na = i18na;
            this.ua = ua;
        }
    }

    public URL getResource(String resourceName) {
        return ra.getResource(resourceName);
    }
    
    public File getTempDirectory() throws IOException {
        return ra.getTempDirectory();
    }
    
    public File saveURLContentToFile(URL url) throws IOException {
        return ra.saveURLContentToFile(url);
    }
    
    public String getValue(String key, Locale locale) {
        return i18na.getValue(key, locale);
    }
    
    public String getValue(String key) {
        return i18na.getValue(key);
    }
    
    /**
     * Returns the DataInput from the UninstallerAccess delegate unchanged.
     */
    public DataInput getLogInput() {
        return ua.getLogInput();
    }
    
    /**
     * Get a service provided by the uninstaller
     * @return the service, or null if the type is not supported
     */
    public Object getService(Class serviceType) {
        // Only SimpleRegistryManager.class, matched with Class.equals, returns
        // RegistryService.getInstance(); every other class returns null.
        if ( serviceType.equals(SimpleRegistryManager.class) ) {
            return RegistryService.getInstance();
        }
        return null;
    }
}
