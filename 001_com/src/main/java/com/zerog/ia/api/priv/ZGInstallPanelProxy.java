/*
 * Abstract proxy for an installer panel that keeps the InstallPanelAction it was created for and
 * owns a ProxyPanel that ProxyPanelFactory builds during construction. Subclasses supply the UI
 * through setupUI and the title through getTitleProxy. localize looks up a string key and then
 * runs installer variable substitution on the result.
 */
package com.zerog.ia.api.priv;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.util.Locale;

import unnamed.VariableManager;
import unnamed.PanelComponent;
import unnamed.ProxyPanel;
import unnamed.Colors;
import unnamed.ProxyPanelFactory;
import unnamed.Fonts;
import unnamed.LocalizedStrings;

public abstract class ZGInstallPanelProxy
{

    /**
     * This field is static and shared: every constructor call overwrites it with
     * Fonts.defaultFont, so it stays null until the first instance is built.
     */
    public static Font defaultFont = null;
    public InstallPanelAction panelAction;
    public boolean ready;
    public static final GridBagConstraints gridConstraints = null;
    public ProxyPanel panel;

    public ZGInstallPanelProxy(InstallPanelAction ifpa)
    {
        ready = false;
        panel = null;
        panelAction = ifpa;
        defaultFont = Fonts.defaultFont;
        // The factory receives this before any subclass constructor body has run, so subclass
        // fields still hold their default values at that point; panelAction, however, is already
        // assigned.
        panel = ProxyPanelFactory.createPanel(this);
        panel.setBackground(Colors.getPanelBackground());
    }

    public PanelComponent getPanel()
    {
        return panel;
    }

    public void panelIsDisplayed()
    {
    }

    public abstract boolean setupUI(CustomCodePanelProxy ccpp);

    public void panelIsHidden()
    {
    }

    public boolean okToContinue()
    {
        return true;
    }

    public boolean okToGoPrevious()
    {
        return true;
    }

    public abstract String getTitleProxy();

    public final String localize(String key)
    {
        return localize(key, null);
    }

    public final String localize(String key, Locale locale)
    {
        String s = LocalizedStrings.getString(key, locale);
        return VariableManager.getInstance().substitute(s);
    }
}
