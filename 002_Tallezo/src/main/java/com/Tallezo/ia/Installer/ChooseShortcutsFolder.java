/*
 * Custom installer panel that asks for a Start Menu folder name and whether shortcuts go to all
 * users or the current user. setupUI builds the Swing widgets once. okToContinue checks the
 * entered name and turns the choices into the USER_SHORTCUTS and CREATE_DESKTOP_SHORTCUT variables
 * through the stored proxy, so setupUI must run before okToContinue.
 */
package com.Tallezo.ia.Installer;

import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ChooseShortcutsFolder extends CustomCodePanel
{
    BoxLayout boxLayout;
    /**
     * Guards setupUI so the widgets are created and added only on its first call. Later calls
     * reuse the existing panel.
     */
    boolean initUI = true;
    CustomCodePanelProxy ccpp = null;

    JCheckBox onDesktop;
    JLabel prgGrpLabel, userLevelLabel;
    JTextField prgGrpField;
    JRadioButton allUsers, currUser;

    ButtonGroup bGrp = new ButtonGroup();

    Color defColor = Color.white;

    String onDesktopLabelText = "", prgGrpLabelText = "", prgGrpName = "",
           userLevelLabelText = "", allUsersLabelText = "", currUserLabelText = "";

    public ChooseShortcutsFolder() {
        super();
    }

    public boolean setupUI(com.zerog.ia.api.pub.CustomCodePanelProxy ccpp) {
        if( initUI ) {
            // The proxy must be stored before initStrings, which uses it to read $PRODUCT_NAME$.
            this.ccpp = ccpp;
            initUI = false;
            // Initialize all string vars before touching UI items
            initStrings();

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            prgGrpLabel = new JLabel(prgGrpLabelText);
            userLevelLabel = new JLabel(userLevelLabelText);

            prgGrpField = new JTextField(prgGrpName);
            // Keeps the field's preferred height as its maximum, so the vertical BoxLayout cannot
            // stretch the text field to fill spare height.
            Dimension d = new Dimension(prgGrpField.getMaximumSize().width,
                    prgGrpField.getPreferredSize().height);
            prgGrpField.setMaximumSize(d);

            allUsers = new JRadioButton(allUsersLabelText);
            allUsers.setBackground(defColor);
            // All Users starts selected, and the ButtonGroup below keeps exactly one of the two
            // buttons selected.
            allUsers.setSelected(true);

            currUser = new JRadioButton(currUserLabelText);
            currUser.setBackground(defColor);

            Box temp1 = Box.createHorizontalBox();
              temp1.add(prgGrpLabel);
              temp1.add(Box.createRigidArea(new Dimension(5, 0)));
              temp1.add(prgGrpField);
            Box temp2 = Box.createVerticalBox();
              Box temp3 = Box.createHorizontalBox();
              Box temp4 = Box.createHorizontalBox();
              Box temp5 = Box.createHorizontalBox();
              temp3.add(userLevelLabel);
              temp3.add(Box.createHorizontalGlue());
              temp3.setBackground(defColor);
              temp4.add(allUsers);
              temp4.add(Box.createHorizontalGlue());
              temp4.setBackground(defColor);
              temp5.add(currUser);
              temp5.add(Box.createHorizontalGlue());
              temp5.setBackground(defColor);
              temp2.add(temp3);
              temp2.add(temp4);
              temp2.add(temp5);

            bGrp.add(allUsers);
            bGrp.add(currUser);

            add(temp1);
                 // The two rigid areas together leave a 69-pixel vertical gap between the name row
                 // and the user-level options.
                 add(Box.createRigidArea(new Dimension(0, 23)));
            add(Box.createRigidArea(new Dimension(0, 46)));
            add(temp2);
        }

        return true;
    }

    public boolean okToContinue() {
        System.out.println("in okToContinue");
        // Only an exactly empty name is rejected. A name of spaces passes and becomes part of the
        // path.
        if(prgGrpField.getText().equals("")) {
            new ZGStandardDialog("Maple 9", "Invalid Shortcut Path.", "Please enter a valid shortcut path.").show();
            return false;
        } else {
            prgGrpName =  prgGrpField.getText();

            String targetPrefix, userShortcuts;
            if(allUsers.isSelected()) {
                targetPrefix = "$WIN_COMMON_PROGRAMS_MENU$";
            } else {
                targetPrefix = "$WIN_PROGRAMS_MENU$";
            }
            // With All Users and the default name, this is the substituted
            // $WIN_COMMON_PROGRAMS_MENU$, then the substituted $/$ separator, then the product
            // name. Current User uses $WIN_PROGRAMS_MENU$ instead.
            userShortcuts = ccpp.substitute(targetPrefix) +
                    ccpp.substitute("$/$") + prgGrpName;
            ccpp.setVariable("USER_SHORTCUTS", userShortcuts);
            // the desktop check box is never created, so treat it as unchecked
            ccpp.setVariable("CREATE_DESKTOP_SHORTCUT", (onDesktop != null && onDesktop.isSelected() ?
                    "TRUE" : "FALSE"));

            return true;
        }
    }

    private void initStrings() {
        onDesktopLabelText =
                "Create application shortcut on desktop.";
        prgGrpLabelText = "Install Start Menu shortcuts under:";
        // The folder name defaults to the product name and fills the text field when it is
        // created.
        prgGrpName = ccpp.substitute("$PRODUCT_NAME$");
        userLevelLabelText = "Create shortcuts for:";
        allUsersLabelText = "All Users";
        currUserLabelText = "Current User";
    }

    public String getTitle()
    {
        return "Application Shortcuts";
    }
}
