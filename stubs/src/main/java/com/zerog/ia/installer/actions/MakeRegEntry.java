// Stands in for InstallAnywhere's MakeRegEntry: sets a value of a Windows registry key (the registry stand-in).
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;

import unnamed.RegistryService;

public class MakeRegEntry extends Action {
    private String key;
    private String valueName;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, 95);
        if (!((RegistryService) RegistryService.getInstance()).setRegistryKeyValue(key, valueName, value)) {
            status.addError("Could not set " + key + "\\" + valueName, 97);
        }
        return status;
    }

    public String getLogDescription() {
        return "Make Registry Entry:      " + key + "\\" + valueName;
    }

    public String getVisualNameSelf() {
        return key;
    }
}
