// Stands in for InstallAnywhere's VariableAccess: reading and setting installer variables.
package com.zerog.ia.api.pub;

public interface VariableAccess {
    public String substitute(String value);
    public Object getVariable(String name);
    public Object setVariable(String variableName, Object value);
}
