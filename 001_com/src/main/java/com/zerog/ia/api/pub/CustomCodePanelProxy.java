/*
 * Facade handed to GUI panel custom code, such as the setupUI methods of InstallPanel and
 * ZGInstallPanelProxy. Resource, variable, localization and abort calls go straight to one of four
 * components given at construction. getService returns installer singletons keyed by interface
 * class. The constructor rejects any null component, so every delegate is non-null afterwards. It
 * offers GUIAccess where the console proxy offers ConsoleUtils.
 */
package com.zerog.ia.api.pub;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import unnamed.InstallerResourcesService;
import unnamed.RegistryService;
import unnamed.CustomErrorService;
import unnamed.GUIAccessService;

public class CustomCodePanelProxy implements ResourceAccess, VariableAccess, I18NAccess, InstallerControl, ServiceAccess {
    /**
     * Only the constructor sets these fields. Methods return the delegate's result without change,
     * whether that is a value, a null or an exception.
     */
    private ResourceAccess resourceAccess;
    private VariableAccess variableAccess;
    private I18NAccess i18nAccess;
    private InstallerControl installerControl;
    
    public CustomCodePanelProxy(ResourceAccess resourceAccess, 
            VariableAccess variableAccess,
            I18NAccess i18nAccess,
            InstallerControl installerControl) {
        // A single null among the four prints to System.err and throws IllegalArgumentException
        // before any field is assigned.
        if (resourceAccess == null || 
            variableAccess == null ||
            i18nAccess == null ||
            installerControl == null) {
            System.err.println("CustomCodePanelProxy: Some proxy component implementations were null");
            throw new IllegalArgumentException("Some proxy component implementations were null");
        } else {
            this.resourceAccess = resourceAccess;
            this.variableAccess = variableAccess;
            this.i18nAccess = i18nAccess;
            this.installerControl = installerControl;
        }
    }
    
    public URL getResource(String resourceName) {
        return resourceAccess.getResource(resourceName);
    }
    
    public String substitute(String value) {
        return variableAccess.substitute(value);
    }
    
    public File getTempDirectory() throws IOException {
        return resourceAccess.getTempDirectory();
    }
    
    public File saveURLContentToFile(URL url) throws IOException {
        return resourceAccess.saveURLContentToFile(url);
    }
    
    public Object getVariable(String name) {
        return variableAccess.getVariable(name);
    }
    
    public Object setVariable(String variableName, Object variableValue) {
        return variableAccess.setVariable(variableName, variableValue);
    }
    
    public String getValue(String key) {
        return i18nAccess.getValue(key);
    }
    
    public String getValue(String key, Locale locale) {
        return i18nAccess.getValue(key, locale);
    }
    
    public void abortInstallation(int exitCode) {
        installerControl.abortInstallation(exitCode);
    }
    
    /**
     * Get a service provided by the installer
     * @return the service, or null if the type is not supported
     */
    public Object getService(Class serviceType) {
        // This is an exact Class.equals match against four types. GUIAccess.class returns
        // GUIAccessService.getInstance(), while ConsoleUtils.class or any other class returns
        // null. A null serviceType throws NullPointerException at the first equals call.
        Object service = null;
        if ( serviceType.equals(SimpleRegistryManager.class) ) {
            service = RegistryService.getInstance();
        } else if ( serviceType.equals(GUIAccess.class) ) {
            service = GUIAccessService.getInstance();
        } else if ( serviceType.equals(InstallerResources.class) ) {
            service = InstallerResourcesService.getInstance();
        } else if ( serviceType.equals(CustomError.class) ) {
            service = CustomErrorService.getInstance();
        }
        return service;
    }
}
