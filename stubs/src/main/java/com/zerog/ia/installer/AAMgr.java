// Stands in for InstallAnywhere's AAMgr: drives the install window that ComponentFactory makes (Swing, or AWT),
// showing one install panel at a time with its title, the steps so far, and Previous, Next and Cancel.
package com.zerog.ia.installer;

import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.InstallFrameConfigurator;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.AbstractButton;

import unnamed.ButtonPanel;
import unnamed.ComponentFactory;
import unnamed.InstallFrame;
import unnamed.ProxyPanel;
import unnamed.VariableManager;

public class AAMgr implements ActionListener {
    public static final int PREVIOUS = 1;
    public static final int NEXT = 2;
    public static final int CANCEL = 3;

    private static AAMgr instance;

    private InstallFrame frame;
    private ButtonPanel buttons;
    private ProxyPanel panel;
    // the titles of the panels shown, in order: the window's step list
    private Vector steps = new Vector();
    private int choice;

    public static synchronized AAMgr getInstance() {
        if (instance == null) {
            instance = new AAMgr();
        }
        return instance;
    }

    public synchronized Frame getFrame() {
        if (frame == null) {
            frame = ComponentFactory.createInstallFrame(VariableManager.getInstance().substitute("$PRODUCT_NAME$"),
                    new InstallFrameConfigurator());
            buttons = frame.getButtonPanel();
            buttons.addActionListener(this);
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    choose(CANCEL);
                }
            });
            steps.removeAllElements();
        }
        return (Frame) frame;
    }

    // shows the action's panel until Next is pressed and the panel answers okToContinue, or Previous or Cancel
    public int showPanel(InstallPanelAction action, final boolean canGoBack) throws InterruptedException {
        getFrame();
        panel = (ProxyPanel) action.getPanelProxy().getPanel();
        choice = 0;
        try {
            // the window is changed on the event thread only
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    String title = panel.getTitle();
                    if (!steps.contains(title)) {
                        steps.addElement(title);
                    }
                    frame.setContent(panel);
                    frame.setMessage(title);
                    frame.setDecorationItems(steps);
                    frame.setCurrentStep(steps.indexOf(title));
                    buttons.getPreviousButton().setEnabled(canGoBack);
                    buttons.getDefaultButton().setEnabled(true);
                    if (((Frame) frame).isShowing()) {
                        ((Frame) frame).validate();
                        ((Frame) frame).repaint();
                    } else {
                        frame.showFrame();
                    }
                    panel.panelIsDisplayed();
                }
            });
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
        synchronized (this) {
            while (choice == 0) {
                wait();
            }
        }
        return choice;
    }

    // presses Next: a Swing button is clicked, an AWT one sends its action
    public void clickNext() {
        getFrame();
        Component next = buttons.getDefaultButton();
        if (next instanceof AbstractButton) {
            ((AbstractButton) next).doClick();
        } else if (next.isEnabled()) {
            actionPerformed(new ActionEvent(next, ActionEvent.ACTION_PERFORMED, "Next"));
        }
    }

    public void setNextButtonEnabled(boolean b) {
        getFrame();
        buttons.getDefaultButton().setEnabled(b);
    }

    // the install is over: the window goes
    public synchronized void closeFrame() {
        if (frame != null) {
            frame.dispose();
            frame = null;
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == buttons.getDefaultButton() && panel.okToContinue()) {
            choose(NEXT);
        } else if (e.getSource() == buttons.getPreviousButton() && panel.okToGoPrevious()) {
            choose(PREVIOUS);
        } else if (e.getSource() == buttons.getCancelButton()) {
            choose(CANCEL);
        }
    }

    private synchronized void choose(int button) {
        choice = button;
        notifyAll();
    }
}
