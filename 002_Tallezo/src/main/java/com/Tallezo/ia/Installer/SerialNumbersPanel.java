/*
 * GUI panel for the same serial entry. setupUI builds a label and a text field once, and
 * panelIsDisplayed focuses the field. okToContinue validates the text and blocks navigation with
 * an alert until it is valid, then stores the serial and its class in installer variables.
 */
package com.Tallezo.ia.Installer;

import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class SerialNumbersPanel extends CustomCodePanel {
  private JTextField  textField;
  
  private boolean inited = false;
  
  public SerialNumbersPanel() {
    super();
  }

  public boolean setupUI(CustomCodePanelProxy proxy) {
    // This guard keeps repeat calls from adding the components twice.
    if (inited) return true;
    
    inited = true;
    
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    
    JLabel label = new JLabel("<html><font face=" + "Dialog" + "><b>Please enter the serial number.</b></font>");
    label.setAlignmentX(JLabel.LEFT_ALIGNMENT);

    textField = new JTextField();
    textField.setFont(new Font("Dialog", Font.PLAIN, 12));
    // The width is effectively unbounded, so BoxLayout stretches the field, while the height of 24
    // keeps it to one line.
    textField.setMaximumSize(new Dimension(30000, 24));
    textField.setAlignmentX(JTextField.LEFT_ALIGNMENT);
    

    this.add(label);
    this.add(textField);

    return true;
  }

  public void panelIsDisplayed() {
    // Relies on setupUI having created textField first.
    textField.requestFocus();
  }
  
  public boolean okToContinue() {
    String  result;
    
    SerialNumbersCheck check = new SerialNumbersCheck();
    
    // Compares by reference with the INVALID constant, as the console action does. Returning false
    // keeps the user on this panel.
    if ((result = check.Check(textField.getText())) == SerialNumbersCheck.INVALID) {
      ZGStandardDialog FailAlert = new ZGStandardDialog("Maple 11", "Invalid serial number.", "Please enter a valid serial number.");
      FailAlert.show();
      return false;
    } else {
      customCodePanelProxy.setVariable("$SERIAL_NUMBER$", textField.getText());
      customCodePanelProxy.setVariable("$SERIAL_NUMBER_CLASS$", result);
      return true;
    }    
  }
  
  public String getTitle() {
    return "Enter Serial Number";
  }
}
