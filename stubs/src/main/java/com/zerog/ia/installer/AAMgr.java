// Stands in for InstallAnywhere's AAMgr: the install window, which shows one panel at a time with its
// Previous, Next and Cancel buttons.
package com.zerog.ia.installer;

import com.zerog.ia.api.pub.CustomCodePanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import unnamed.VariableManager;

public class AAMgr implements ActionListener {
    public static final int PREVIOUS = 1;
    public static final int NEXT = 2;
    public static final int CANCEL = 3;

    private static AAMgr instance;

    private JFrame frame;
    private JLabel title = new JLabel();
    private JPanel content = new JPanel(new BorderLayout());
    private JButton previousButton = new JButton("Previous");
    private JButton nextButton = new JButton("Next");
    private JButton cancelButton = new JButton("Cancel");
    private CustomCodePanel panel;
    private int choice;

    public static synchronized AAMgr getInstance() {
        if (instance == null) {
            instance = new AAMgr();
        }
        return instance;
    }

    public synchronized Frame getFrame() {
        if (frame == null) {
            frame = new JFrame(VariableManager.getInstance().substitute("$PRODUCT_NAME$"));
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttons.add(cancelButton);
            buttons.add(previousButton);
            buttons.add(nextButton);
            previousButton.addActionListener(this);
            nextButton.addActionListener(this);
            cancelButton.addActionListener(this);
            title.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            frame.getContentPane().add(title, BorderLayout.NORTH);
            frame.getContentPane().add(content, BorderLayout.CENTER);
            frame.getContentPane().add(buttons, BorderLayout.SOUTH);
            frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    choose(CANCEL);
                }
            });
            frame.setSize(600, 450);
            frame.setLocationRelativeTo(null);
        }
        return frame;
    }

    // shows the panel until Next is pressed and the panel answers okToContinue, or Previous or Cancel
    public int showPanel(final CustomCodePanel panel, final boolean canGoBack) throws InterruptedException {
        getFrame();
        this.panel = panel;
        choice = 0;
        try {
            // the window is changed on the event thread only
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    content.removeAll();
                    content.add(panel, BorderLayout.CENTER);
                    title.setText(panel.getTitle());
                    previousButton.setEnabled(canGoBack);
                    nextButton.setEnabled(true);
                    frame.validate();
                    frame.setVisible(true);
                    frame.repaint();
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

    public void clickNext() {
        nextButton.doClick();
    }

    public void setNextButtonEnabled(boolean b) {
        nextButton.setEnabled(b);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == nextButton && panel.okToContinue()) {
            choose(NEXT);
        } else if (e.getSource() == previousButton && panel.okToGoPrevious()) {
            choose(PREVIOUS);
        } else if (e.getSource() == cancelButton) {
            choose(CANCEL);
        }
    }

    private synchronized void choose(int button) {
        choice = button;
        notifyAll();
    }
}
