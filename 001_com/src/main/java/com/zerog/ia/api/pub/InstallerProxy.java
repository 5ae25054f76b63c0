/*
 * Facade handed to installer-time custom code, covering resources, variables, localization, log
 * output and aborting. Each call is forwarded to one of five components fixed at construction.
 * getService offers registry, installer resource and custom error services, but neither GUIAccess
 * nor ConsoleUtils.
 */
package com.zerog.ia.api.pub;

import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import unnamed.InstallerResourcesService;
import unnamed.RegistryService;
import unnamed.CustomErrorService;

public class InstallerProxy implements ResourceAccess, VariableAccess, I18NAccess, InstallerAccess, InstallerControl, ServiceAccess {
    /**
     * The delegates map to their types: ra is ResourceAccess, va is VariableAccess, i18na is
     * I18NAccess, ia is InstallerAccess and ic is InstallerControl. All five are non-null after
     * construction.
     */
    private ResourceAccess ra;
    private VariableAccess va;
    private I18NAccess i18na;
    private InstallerAccess ia;
    private InstallerControl ic;

    public InstallerProxy(ResourceAccess ra,
                          VariableAccess va,
                          I18NAccess i18na,
                          InstallerAccess ia,
                          InstallerControl ic) {
        // The five components are checked together. Any null prints to System.err and throws
        // IllegalArgumentException, leaving no partly assigned proxy.
        if (ra == null ||
            va == null ||
            i18na == null ||
            ia == null ||
            ic == null) {
            System.err.println("InstallerProxy: Some proxy component implementations were null");
            throw new IllegalArgumentException("Some proxy component implementations were null");
        } else {
            this.ra = ra;
            this.va = va;
            this.i18na = i18na;
            this.ia = ia;
            this.ic = ic;
        }
    }

    public URL getResource(String resourceName) {
        return ra.getResource(resourceName);
    }
    
    public File getTempDirectory() throws IOException {
        return ra.getTempDirectory();
    }
    
    public String substitute(String value) {
        return va.substitute(value);
    }
    
    public File saveURLContentToFile(URL url) throws IOException {
        return ra.saveURLContentToFile(url);
    }
    
    public Object getVariable(String name) {
        return va.getVariable(name);
    }
    public Object setVariable(String variableName, Object value) {
        return va.setVariable(variableName, value);
    }
    public String getValue(String key, Locale locale) {
        return i18na.getValue(key, locale);
    }
    public String getValue(String key) {
        return i18na.getValue(key);
    }
    /**
     * Returns the DataOutput from the InstallerAccess delegate; the uninstaller proxy exposes a
     * DataInput from its own delegate instead.
     */
    public DataOutput getLogOutput() {
        return ia.getLogOutput();
    }
    public void abortInstallation(int exitCode) {
        ic.abortInstallation(exitCode);
    }
    /**
     * Get a service provided by the installer
     * @return the service, or null if the type is not supported
     */
    public Object getService(Class serviceType) {
        // There are three exact Class.equals matches. InstallerResources.class yields
        // InstallerResourcesService.getInstance(), any other type yields null, and a null argument
        // throws NullPointerException.
        Object service = null;
        if ( serviceType.equals(SimpleRegistryManager.class) ) {
            service = RegistryService.getInstance();
        } else if ( serviceType.equals(InstallerResources.class) ) {
            service = InstallerResourcesService.getInstance();
        } else if ( serviceType.equals(CustomError.class) ) {
            service = CustomErrorService.getInstance();
        }
        return service;
    }
}
