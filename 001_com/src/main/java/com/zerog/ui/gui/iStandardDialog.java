/*
 * Declares a dialog contract. Callers set its modality, an alert level and an image, and configure
 * three buttons (default, cancel and details) with labels and visibility. They register action or
 * window listeners, then read getLastButtonPressed and dispose.
 */
package com.zerog.ui.gui;

import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;

import unnamed.BaseDialog;

public interface iStandardDialog extends BaseDialog {
    
    /**
     * Button codes run from 1 to 3. NO_BUTTON_PRESSED below uses 0, outside that range, so it
     * cannot be mistaken for a button.
     */
    public static final int DEFAULT_BUTTON = 1;
    public static final int CANCEL_BUTTON = 2;
    public static final int DETAILS_BUTTON = 3;
    
    public static final int NO_BUTTON_PRESSED = 0;
    
    /**
     * Values passed to setAlertLevel.
     */
    public static final int WARNING = 0;
    public static final int ERROR = 1;
    public static final int INFORMATION = 2;
    
    /**
     * String names that pair with the button codes above, including one for no button.
     */
    public static final String DEFAULT = "DEFAULT";
    public static final String CANCEL = "CANCEL";
    public static final String DETAILS = "DETAILS";
    public static final String NO_BUTTON = "NO_BUTTON";
    
    public abstract void setModal(boolean modal);
    public abstract void setDetailsButtonVisible(boolean b);
    public abstract void setCancelButtonVisible(boolean b);
    public abstract void setDefaultButtonLabel(String label);
    public abstract void setCancelButtonLabel(String label);
    public abstract void setDetailsButtonLabel(String label);
    public abstract void setAlertLevel(int alertLevel);
    public abstract void setImage(Image im);
    public abstract void addActionListener(ActionListener al);
    public abstract void removeActionListener(ActionListener al);
    public abstract int getLastButtonPressed();
    public abstract void addWindowListener(WindowListener wl);
    
    public abstract void dispose();
}
