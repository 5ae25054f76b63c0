// Stands in for InstallAnywhere's com.zerog.awt.ZGStandardDialog: a modal message dialog.
package com.zerog.awt;

import com.zerog.ui.gui.iStandardDialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

public class ZGStandardDialog extends java.awt.Dialog implements iStandardDialog, ActionListener {
    private Button defaultButton = new Button("OK");
    private Button cancelButton = new Button("Cancel");
    private Button detailsButton = new Button("Details");
    private Vector listeners = new Vector();
    private int lastButtonPressed = NO_BUTTON_PRESSED;
    private int alertLevel = INFORMATION;
    private Image image;
    private Canvas imageCanvas = new Canvas() {
        public void paint(Graphics g) {
            if (image != null) {
                g.drawImage(image, 0, 0, this);
            }
        }
    };

    public ZGStandardDialog(String title, String header, String message) {
        this(null, title, header, message);
    }

    public ZGStandardDialog(Frame owner, String title, String message) {
        this(owner, title, null, message);
    }

    private ZGStandardDialog(Frame owner, String title, String header, String message) {
        super(owner, title, true);
        setLayout(new BorderLayout(10, 10));
        Panel text = new Panel(new GridLayout(0, 1));
        if (header != null) {
            text.add(new Label(header));
        }
        StringTokenizer lines = new StringTokenizer(message == null ? "" : message, "\n");
        while (lines.hasMoreTokens()) {
            text.add(new Label(lines.nextToken()));
        }
        Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(detailsButton);
        buttons.add(cancelButton);
        buttons.add(defaultButton);
        detailsButton.setActionCommand(DETAILS);
        cancelButton.setActionCommand(CANCEL);
        defaultButton.setActionCommand(DEFAULT);
        detailsButton.addActionListener(this);
        cancelButton.addActionListener(this);
        defaultButton.addActionListener(this);
        detailsButton.setVisible(false);
        cancelButton.setVisible(false);
        imageCanvas.setSize(0, 0);
        add(imageCanvas, BorderLayout.WEST);
        add(text, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        pack();
        setLocationRelativeTo(owner);
    }

    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        lastButtonPressed = command.equals(DEFAULT) ? DEFAULT_BUTTON
                : command.equals(CANCEL) ? CANCEL_BUTTON : DETAILS_BUTTON;
        for (int i = 0; i < listeners.size(); i++) {
            ((ActionListener) listeners.elementAt(i)).actionPerformed(e);
        }
        if (lastButtonPressed != DETAILS_BUTTON) {
            dispose();
        }
    }

    public void setDetailsButtonVisible(boolean b) {
        detailsButton.setVisible(b);
        pack();
    }

    public void setCancelButtonVisible(boolean b) {
        cancelButton.setVisible(b);
        pack();
    }

    public void setDefaultButtonLabel(String label) {
        defaultButton.setLabel(label);
    }

    public void setCancelButtonLabel(String label) {
        cancelButton.setLabel(label);
    }

    public void setDetailsButtonLabel(String label) {
        detailsButton.setLabel(label);
    }

    // WARNING, ERROR, INFORMATION; other levels are taken as they come
    public void setAlertLevel(int alertLevel) {
        this.alertLevel = alertLevel;
    }

    public void setImage(Image im) {
        image = im;
        imageCanvas.setSize(new Dimension(im.getWidth(this), im.getHeight(this)));
        pack();
    }

    public void addActionListener(ActionListener al) {
        listeners.addElement(al);
    }

    public void removeActionListener(ActionListener al) {
        listeners.removeElement(al);
    }

    public int getLastButtonPressed() {
        return lastButtonPressed;
    }
}
