/*
 * Shows an installer panel that asks for a purchase code and, optionally, proxy server details,
 * then checks the input and stores it in installer variables. setupUI builds the form once and
 * keeps the CustomCodePanelProxy. The Yes/No radio buttons drive actionPerformed, which shows or
 * hides the four proxy rows. okToContinue normalises and validates the code, checks the proxy
 * fields only when Yes is chosen, and writes the $USER_PURCHASE_CODE$ and $USER_PROXY_*$ variables
 * through the proxy kept by setupUI, so setupUI must run first.
 */
package com.tallezo.activation;

import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.GUIAccess;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class iaPurchaseCode extends CustomCodePanel implements ActionListener
{
    private Box                 panel;
    private boolean             inited;
    public  JTextField          proxyPortField        = null,
                                proxyServerField      = null,
                                proxyUserName         = null,
                                hostIDField           = null,
                                serverNameField       = null;
    public  JPasswordField      proxyUserPwd          = null;
    public  UpperCaseField      purchaseKeyTextField  = null;
    private JLabel              proxyServerLabel      = null,
                                proxyPortLabel        = null,
                                proxyUserNameLabel    = null,
                                proxyUserPwdLabel     = null;
    
    /**
     * Groups the two radio buttons so that only one is selected at a time; No starts selected.
     */
    public  ButtonGroup         checkPS           = new ButtonGroup();
    public  JRadioButton        checkPSYes        = null,
                                checkPSNo         = null;
    /**
     * Stored by setupUI and used by okToContinue for every variable read and write.
     */
    public  CustomCodePanelProxy ccpp;
    
    public boolean setupUI(CustomCodePanelProxy ccpp)
    {
        // The form is built only on the first call; later calls keep whatever the user entered
        // earlier.
        if (inited){
            return true;
        }
        new ResourceInit().init(ccpp.substitute("$INSTALLER_LOCALE$"));
        inited = true;
        this.ccpp = ccpp;

        // 16 columns wide, the same as the most characters okToContinue accepts once dashes are
        // removed.
        purchaseKeyTextField = new UpperCaseField(16);
        purchaseKeyTextField.setFont( new Font(null, Font.PLAIN, 12));
        proxyServerField     = new JTextField(10);
        proxyPortField       = new JTextField(10);
        proxyUserName        = new JTextField(10);
        proxyUserPwd         = new JPasswordField(10);
        checkPSYes           = new JRadioButton(System.getProperty("activation.guiText.Yes"), false);
        checkPSNo            = new JRadioButton(System.getProperty("activation.guiText.No"), true);
        // The names let actionPerformed tell the two buttons apart; they must match the strings it
        // compares.
        checkPSYes.setName("checkPSYes");
        checkPSYes.setBackground(Color.white);
        checkPSNo.setName("checkPSNo");
        checkPSNo.setBackground(Color.white);
        checkPSYes.addActionListener(this);
        checkPSNo.addActionListener(this);
        checkPS.add(checkPSYes);
        checkPS.add(checkPSNo);
        String noLabel        = "";
        JPanel panel = new JPanel();
        // Six rows of label and field: purchase code, proxy question, then server, port, user name
        // and password.
        panel.setLayout(new GridLayout(6, 2));
        panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
        panel.setBackground(Color.white);
            
        // The appended '*' marks the purchase code as the one required entry.
        panel.add(new JLabel(System.getProperty("activation.guiText.Required.Installer") + System.getProperty("activation.guiText.PurchaseCode") + "*</b></font>"));
        panel.add(purchaseKeyTextField);
            
        panel.add(new JLabel(System.getProperty("activation.guiText.Normal.Installer") + System.getProperty("activation.guiText.ProxyQuestion") + "</b></font>"));
        JPanel panOne = new JPanel();
        panOne.setLayout(new GridLayout(1,2,0,0));
        panOne.setBackground(Color.white);
        panOne.add(checkPSYes);
        panOne.add(checkPSNo);
        panOne.setBackground(Color.white);
        panel.add(panOne);
        
        proxyServerLabel      = new JLabel(System.getProperty("activation.guiText.Normal.Installer") + System.getProperty("activation.guiText.ProxyServer") + "</b></font>");
        proxyPortLabel        = new JLabel(System.getProperty("activation.guiText.Normal.Installer") + System.getProperty("activation.guiText.ProxyPort") + "</b></font>");
        proxyUserNameLabel    = new JLabel(System.getProperty("activation.guiText.Normal.Installer") + System.getProperty("activation.guiText.ProxyUserName") + "</b></font>");
        proxyUserPwdLabel     = new JLabel(System.getProperty("activation.guiText.Normal.Installer") + System.getProperty("activation.guiText.ProxyUserPwd") + "</b></font>");
        
        panel.add(proxyServerLabel);
        panel.add(proxyServerField);
       
        panel.add(proxyPortLabel);
        panel.add(proxyPortField);
        
        panel.add(proxyUserNameLabel);
        panel.add(proxyUserName); 
        
        panel.add(proxyUserPwdLabel);
        panel.add(proxyUserPwd);

        // proxy fields stay hidden until the user answers "yes"
        proxyServerField.setVisible(false);
        proxyPortField.setVisible(false);
        proxyUserName.setVisible(false);
        proxyUserPwd.setVisible(false);
        
        proxyServerLabel.setVisible(false);
        proxyPortLabel.setVisible(false);
        proxyUserNameLabel.setVisible(false);
        proxyUserPwdLabel.setVisible(false);
           
        JPanel jp = new JPanel();
        // Two rows: the opening text on top and the form below.
        jp.setLayout(new GridLayout(2,1));
        jp.setBackground(Color.white);

        JPanel jp3 = new JPanel();
        jp3.setLayout(new BorderLayout());
        jp3.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 7));
        jp3.setBackground(Color.white);
        
        String closeHeading = System.getProperty("activation.guiText.Opening.Installer");
       
        // The ###FONTSIZE### marker in the heading becomes 2 on Linux and 3 on every other system.
        if (System.getProperty("os.name").indexOf("Linux") != -1) {
            jp3.add(new JLabel(closeHeading.replaceAll("###FONTSIZE###", "2")));
        } 
        else if(System.getProperty("os.name").indexOf("Windows") != -1 && ccpp.substitute("$INSTALLER_LOCALE$").indexOf("ja") != -1){
            jp3.add(new JLabel(closeHeading.replaceAll("###FONTSIZE###", "3")));
        }
        else{
            jp3.add(new JLabel(closeHeading.replaceAll("###FONTSIZE###", "3")));
        }
    
        jp.add(jp3);
        jp.add(panel);
      
        this.setLayout(new BorderLayout());
        this.add(jp, BorderLayout.CENTER);
        return true;
    }

    public boolean okToContinue()
    {
        // Dashes and surrounding spaces are dropped before any check, so "ABCD-1234-EFGH-5678"
        // becomes the 16-character "ABCD1234EFGH5678", which passes; one more character fails the
        // length test.
        String productCode    = purchaseKeyTextField.getText().replaceAll("-","").trim();   
        
        String windowTitle    = System.getProperty("activation.windowTitle");
        if (productCode.length()==0){
            // An empty code is accepted only when $ALLOW_EMPTY_PURCHASE_CODE$ is exactly "YES";
            // then all proxy values are cleared and the proxy flag is set to 0, whatever the user
            // typed.
            if(ccpp.substitute("$ALLOW_EMPTY_PURCHASE_CODE$").equals("YES")){
                ccpp.setVariable("$USER_PURCHASE_CODE$", "");  
                ccpp.setVariable("$USER_PROXY_SERVER$", "");
                ccpp.setVariable("$USER_PROXY_PORT$", "");
                ccpp.setVariable("$USER_PROXY_NAME$",  "");
                ccpp.setVariable("$USER_PROXY_PASSWORD$", ""); 
                ccpp.setVariable("$USER_PROXY_YES$", "0");
                return true;
            }
            else{
                ZGStandardDialog zgDialog1 = new ZGStandardDialog(windowTitle, System.getProperty("activation.InvalidValue"), System.getProperty("activation.error.MissingPurchaseCode"));
                zgDialog1.setAlertLevel(64);
                zgDialog1.show();
                return false;
            }    
        }
        else if(productCode.length() > 16){
            ZGStandardDialog zgDialog1 = new ZGStandardDialog(windowTitle, System.getProperty("activation.InvalidValue"), System.getProperty("activation.error.InvalidPurchaseCode"));
            zgDialog1.setAlertLevel(64);
            zgDialog1.show();
            return false;
        }
        else{
            // Only ASCII letters and digits pass, so an accented letter or a space inside the code
            // is rejected.
            if(!isAlphaNumeric(productCode)){
                ZGStandardDialog zgDialog1 = new ZGStandardDialog(windowTitle, System.getProperty("activation.InvalidValue"), System.getProperty("activation.error.InvalidPurchaseCode"));
                zgDialog1.setAlertLevel(64);
                zgDialog1.show();
                return false;
            }
        }
        ccpp.setVariable("$USER_PURCHASE_CODE$", productCode);
        
        // The password is copied out of its char array and trimmed like the other fields.
        String serverName  = proxyServerField.getText().trim(),
               portNum     = proxyPortField.getText().trim(),
               proxyName   = proxyUserName.getText().trim(),
               proxyPWD    = new String(proxyUserPwd.getPassword()).trim();
        // With Yes chosen, server and port are required, and user name and password must be both
        // filled or both empty: a name without a password fails, as does a password without a
        // name.
        if (checkPSYes.isSelected() && ( serverName.equals("") || portNum.equals("") || ((proxyName.equals("") && !proxyPWD.equals("")) || (proxyPWD.equals("") && !proxyName.equals(""))) ) ) {
            ZGStandardDialog zgDialog2 = new ZGStandardDialog(windowTitle, System.getProperty("activation.error.MissingProxyInfo"), System.getProperty("activation.error.MissingProxyInfo.console"));
            zgDialog2.setAlertLevel(64);
            zgDialog2.show();
            return false;
        }
        // The fields are stored even when No is chosen, so values typed before switching to No are
        // kept; $USER_PROXY_YES$ is what tells the two cases apart.
        ccpp.setVariable("$USER_PROXY_SERVER$", serverName);
        ccpp.setVariable("$USER_PROXY_PORT$", portNum);
        ccpp.setVariable("$USER_PROXY_NAME$",  proxyName);
        ccpp.setVariable("$USER_PROXY_PASSWORD$", proxyPWD);
        
        if(checkPSYes.isSelected())
            ccpp.setVariable("$USER_PROXY_YES$", "1"); 
        else
            ccpp.setVariable("$USER_PROXY_YES$", "0"); 
        return true;
    }
    
    public String getTitle()
    {
        return System.getProperty("activation.guiText.PurchaseCodeWindowTitle.Installer");
    }
    
    /**
     * Puts the cursor in the purchase code field each time the panel is shown.
     */
    public void panelIsDisplayed() 
    {
        purchaseKeyTextField.grabFocus();
    }
    
    private void showErrorMessage(String title, String message)
    {
        Frame f = ((GUIAccess)this.customCodePanelProxy.getService(GUIAccess.class)).getFrame();
        ZGStandardDialog zgd = new ZGStandardDialog(f,title, message);
        zgd.setCancelButtonVisible(false);
        zgd.setModal(true);
        zgd.show();
    }

    /**
     * Only the two radio buttons register this listener, so the source is always an
     * AbstractButton; any other name leaves the fields as they are.
     */
    public void actionPerformed(ActionEvent event) {
        Object target = event.getSource();
        String rbname = ((AbstractButton)target).getName();
    
        if (rbname.equals("checkPSNo")){
            proxyServerField.setVisible(false);
            proxyPortField.setVisible(false);
            proxyUserName.setVisible(false);
            proxyUserPwd.setVisible(false);
            
            proxyServerLabel.setVisible(false);
            proxyPortLabel.setVisible(false);
            proxyUserNameLabel.setVisible(false);
            proxyUserPwdLabel.setVisible(false);
            
        }
        else if(rbname.equals("checkPSYes")){
            proxyServerField.setVisible(true);
            proxyPortField.setVisible(true);
            proxyUserName.setVisible(true);
            proxyUserPwd.setVisible(true);
            
            proxyServerLabel.setVisible(true);
            proxyPortLabel.setVisible(true);
            proxyUserNameLabel.setVisible(true);
            proxyUserPwdLabel.setVisible(true);
        }
    }
    
    /**
     * Tests each character against the ASCII ranges 0-9, A-Z and a-z; an empty string passes, but
     * okToContinue never calls this with one.
     */
    private boolean isAlphaNumeric(String str){
        char[] chars = null;
        if (str != null) {
            chars = str.toCharArray();
        }
        for (int index = 0; index < chars.length; index++) {
            char character = chars[index];
            if ((character < '0' || character > '9') && 
                (character < 'A' || character > 'Z') && 
                (character < 'a' || character > 'z')
                ) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Also asks for focus on the purchase code field when the window opens.
     */
    protected void windowOpened()
    {
        purchaseKeyTextField.requestFocus();
    }
}
