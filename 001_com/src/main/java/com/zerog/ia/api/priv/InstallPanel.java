/*
 * Base class for custom installer panels. Each panel is an AWT Container with BorderLayout and the
 * shared default font. Its navigation hooks allow both Next and Previous by default, and its
 * button methods forward to the AAMgr singleton.
 */
package com.zerog.ia.api.priv;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.util.Random;

import unnamed.PanelComponent;
import unnamed.Fonts;

public abstract class InstallPanel extends Container implements PanelComponent {

    private static final Font BASE_FONT = Fonts.defaultFont;

    public static final Random rand = new java.util.Random();

    public InstallPanel()
	{
		setLayout(new java.awt.BorderLayout());
		setFont(BASE_FONT);
    }

    /**
     * When the superclass holds no name, this builds one such as "CCPanel-1843" from a random int,
     * which may be negative. It waits 50 ms and then stores the name, so later calls return the
     * same value.
     */
    public String getName()
    {
        String name = super.getName();
        if (name == null) {
            // no name set yet: assign a random one
            name = "CCPanel" + rand.nextInt();

            try {
                Thread.sleep(50L);
            } catch (Exception exception) {
            }

            super.setName(name);
        }

        return name;
    }

    public abstract boolean setupUI(CustomCodePanelProxy ccpp);

    public void panelIsDisplayed() {
    }

    public boolean okToContinue() {
        return true;
    }

    public boolean okToGoPrevious() {
        return true;
    }

    public String getTitle() {
        return "";
    }

    public void clickNextButton() {
        AAMgr.getInstance().clickNext();
    }

    public void setNextButtonEnabled(boolean b) {
        AAMgr.getInstance().setNextButtonEnabled(b);
    }
}
