// Stands in for InstallAnywhere's ServiceAccess: the services the installer hands to custom code.
package com.zerog.ia.api.pub;

public interface ServiceAccess {
    public Object getService(Class serviceType);
}
