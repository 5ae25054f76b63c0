// Stands in for InstallAnywhere's SimpleRegistryManager service: the Windows registry.
package com.zerog.ia.api.pub;

public interface SimpleRegistryManager {
    public Object getRegistryKeyValue(String key, String valueName);
    public String[] getSubkeyNames(String key);
    public boolean deleteRegistryKey(String key);
}
