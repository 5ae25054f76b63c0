// Stands in for InstallAnywhere's CustomCodeRule: a custom-code rule the installer evaluates.
package com.zerog.ia.api.pub;

public abstract class CustomCodeRule {
    protected VariableAccess ruleProxy;

    // the host hands the proxy in before evaluateRule
    public void setRuleProxy(VariableAccess proxy) {
        ruleProxy = proxy;
    }

    public abstract boolean evaluateRule();
}
