package com.tallezo.activation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class WMIActivationGUIPanel1 extends JPanel implements ActionListener {
    
    public JPanel mainPanel = new JPanel(); 
    public JTextField proxyPortField = null;
    public JTextField proxyServerField = null;
    public JTextField proxyUserName = null;
    public JTextField hostIDField = null;
    public JTextField serverNameField = null;
    public JTextField portNumberField = null;
    public JPasswordField proxyUserPwd = null;
    public UpperCaseField purchaseKeyTextField = null;
    
    private String productCode = System.getProperty("activation.productCode");
    
    private JLabel proxyServerLabel = null;
    private JLabel proxyPortLabel = null;
    private JLabel proxyUserNameLabel = null;
    private JLabel proxyUserPwdLabel = null;
    
    public ButtonGroup checkPS = new ButtonGroup();
    public JRadioButton checkPSYes = new JRadioButton(System.getProperty("activation.guiText.Yes"), false);
    public JRadioButton checkPSNo = new JRadioButton(System.getProperty("activation.guiText.No"), true);
    public String hostIDvalue = "";
    private String installPath = "";
    private String encodedPassword = "";
    public WMISOAPMessageParser userInfo = null;
    
    
    public ButtonGroup checkRS = new ButtonGroup();
    public JRadioButton checkRSYes = new JRadioButton(System.getProperty("activation.guiText.Yes"), false);
    public JRadioButton checkRSNo = new JRadioButton(System.getProperty("activation.guiText.No"), true);
   
    private JTextField Server1Field = null;
    private JTextField Server2Field = null;
    private JTextField Server3Field = null;
    private JTextField HostID1Field = null;
    private JTextField HostID2Field = null;
    private JTextField HostID3Field = null;
    private JTextField Port1Field = null;
    private JTextField Port2Field = null;
    private JTextField Port3Field = null;
    private JLabel rServerLabel = null;
    private JLabel rHostIDLabel = null;
    private JLabel rPortLabel = null;
    private JLabel rServer1Label = null;
    private JLabel rServer2Label = null;
    private JLabel rServer3Label = null;

    
    private boolean isNetVer;

    /**
     * Contructor to create the GUI, get the system Property
     * and display it to the user.
     *
     * @param cmdLineDir - location of the product's installation.
     */
    public WMIActivationGUIPanel1(String cmdLineDir) {

       
   	
       installPath = cmdLineDir;  // we need this in some of the GUI calls
        
       // get the hostID and find out if this is a network version or not.
       hostIDvalue = getHostID(installPath);
       // Launcher mode passes the product root, so the no-argument overload appends the platform
       // bin directory before looking for maplesys.ini. Other modes already point at the bin
       // directory.
       if(!Activate.modeact.equals("launcher")) {
           isNetVer = isNetworkVersion(installPath);
       } else {
            isNetVer = isNetworkVersion();
       }
        // Only a single-user install needs a detected host ID. A network install falls back to
        // "ANY" in buildGUI.
        if ((hostIDvalue == null) && !isNetVer) {
            JOptionPane.showMessageDialog(null,
                    System.getProperty("activation.error.NoHostID"),
                    System.getProperty("activation.windowTitle.cancelled"),
                    JOptionPane.INFORMATION_MESSAGE);
            System.exit(0);
            
        }
        buildGUI();
    }

    /**
     * Build the GUI.
     */
    public void buildGUI() {
        
        
        purchaseKeyTextField = new UpperCaseField(16);
        purchaseKeyTextField.setFont(new Font(null, Font.PLAIN, 12));
        proxyServerField = new JTextField(10);
        proxyPortField = new JTextField(10);
        proxyUserName = new JTextField(10);
        proxyUserPwd = new JPasswordField(10);
        hostIDField = new JTextField(10);
        serverNameField = new JTextField(10);
        portNumberField = new JTextField(10);
        
      
        
        // actionPerformed dispatches on these names, so each registered button needs its name set
        // before it can fire.
        checkPSYes.setName("checkPSYes");
        checkPSNo.setName("checkPSNo");
        
        checkPSYes.addActionListener(this);
        checkPSNo.addActionListener(this);
       
        checkPS.add(checkPSYes);
        checkPS.add(checkPSNo);
        
        
        
        String warningText;
        String disclaimer = "";

        

        JPanel top = new JPanel();
        top.setBorder(BorderFactory.createEmptyBorder(20, 50, 20, 50) ); //Top Right Bottom Left
        
        // A network version needs extra rows for the license server fields
        
        if(isNetVer){
            // A network install adds four rows: host ID, server name, port and the redundant
            // server question. That gives 11 rows instead of 7 real rows, and with the row count
            // fixed GridLayout derives 2 columns from the component count. For example, 14
            // components over 9 rows rounds up to 2.
            top.setLayout(new GridLayout(11, 2));
            
        } else {
            top.setLayout(new GridLayout(9, 2));
        }
        
        
        
        // Bolded information at the top of the GUI
        // includes the warning about proxy servers
        if (isNetVer) {
            warningText = System.getProperty("activation.guiText.Opening.Multi") + System.getProperty("activation.guiText.ProxyWarning");
        } else {
            warningText = System.getProperty("activation.guiText.Opening.Single")  + System.getProperty("activation.guiText.ProxyWarning");
        }
        
        
        // Add Purchase Code field
        top.add(new JLabel( System.getProperty("activation.guiText.Required") + System.getProperty("activation.guiText.PurchaseCode")+ "*</b></font>"));
        top.add(purchaseKeyTextField);
        
        // Check if this is a network version and display the required information        
        
        hostIDField.setText(hostIDvalue);
        
        if(isNetVer) {
            
            int index;
            if (hostIDvalue == null) {
                hostIDField.setText("ANY");
                hostIDvalue = "ANY";
            } else if ( (index = hostIDvalue.indexOf("DISK_SERIAL_NUM")) != -1) {
                // The digits are taken after the first "=" in the value.
                if((hostIDvalue.substring((hostIDvalue.indexOf("=")) +1)).length() < 8){
                    String serialNum = hostIDvalue.substring((hostIDvalue.indexOf("=")) +1);
                
                    do{
                        serialNum = "0" + serialNum;
                    } while(serialNum.length() < 8);
                    hostIDField.setText("DISK_SERIAL_NUM="+serialNum);
                
                } else{
                    hostIDField.setText(hostIDvalue);
                }
                
            } else { 
                hostIDField.setText(hostIDvalue);
            }
        
            // The default port is only pre-filled on network installs, the only case where the
            // port row is shown.
            portNumberField.setText(System.getProperty("activation.defaultport"));
            
            top.add(new JLabel( System.getProperty("activation.guiText.Required") + System.getProperty("activation.guiText.LicenseServerHostID")+ "*</b></font>"));
            top.add(hostIDField);  
            top.add(new JLabel( System.getProperty("activation.guiText.Required") + System.getProperty("activation.guiText.LicenseServerName")+ "*</b></font>"));
            top.add(serverNameField);
            top.add(new JLabel( System.getProperty("activation.guiText.PortNumber")));
            top.add(portNumberField);
        }
        
        // Display the operating system being used
        top.add(new JLabel( System.getProperty("activation.guiText.Normal") +  System.getProperty("activation.guiText.OperatingSystem") + "</b></font>"));
        top.add(new JLabel( System.getProperty("activation.guiText.Normal") +  System.getProperty("os.name") + "</b></font>"));
       
        
        
        if(isNetVer) {
        	
        	checkRSYes.setName("checkRSYes");
        	checkRSNo.setName("checkRSNo");
        	        	        	
        	checkRSYes.addActionListener(this);
        	checkRSNo.addActionListener(this);
        	checkRS.add(checkRSYes);
        	checkRS.add(checkRSNo);
        	
        	top.add(new JLabel(System.getProperty("activation.guiText.Normal") + System.getProperty("activation.guiText.RedundantServerQuestion") + "</b></font>"));
        	JPanel radioRedundant = new JPanel();
        	radioRedundant.setLayout(new GridLayout(1,2,0,0));
        	radioRedundant.add(checkRSYes);
        	radioRedundant.add(checkRSNo);
        	
        	top.add(radioRedundant);
        	
        	
        }
        
        
        // ASK THE QUESTION ABOUT PROXY SERVERS        
        top.add(new JLabel( System.getProperty("activation.guiText.Normal") + System.getProperty("activation.guiText.ProxyQuestion") + "</b></font>"));
        JPanel radio = new JPanel();
        radio.setLayout(new GridLayout(1,2,0,0));
        radio.add(checkPSYes);
        radio.add(checkPSNo);
        
        top.add(radio); // put the radio buttons on the GUI
        
        // init the proxy fields and labels    
        proxyServerLabel = new JLabel( System.getProperty("activation.guiText.Normal") + System.getProperty("activation.guiText.ProxyServer")+ "</b></font>");
        proxyPortLabel = new JLabel( System.getProperty("activation.guiText.Normal") + System.getProperty("activation.guiText.ProxyPort")+ "</b></font>");
        proxyUserNameLabel = new JLabel( System.getProperty("activation.guiText.Normal") + System.getProperty("activation.guiText.ProxyUserName")+ "</b></font>");
        proxyUserPwdLabel = new JLabel( System.getProperty("activation.guiText.Normal") + System.getProperty("activation.guiText.ProxyUserPwd")+ "</b></font>");
        
                
        // Add the fields to the GUI
        top.add(proxyServerLabel);
        top.add(proxyServerField);
        top.add(proxyPortLabel);
        top.add(proxyPortField);
        top.add(proxyUserNameLabel);
        top.add(proxyUserName);
        top.add(proxyUserPwdLabel);
        top.add(proxyUserPwd);
       
        // Initially hide these fields
        proxyServerField.setVisible(false);
        proxyPortField.setVisible(false);
        proxyUserName.setVisible(false);
        proxyUserPwd.setVisible(false);
        proxyServerLabel.setVisible(false);
        proxyPortLabel.setVisible(false);
        proxyUserNameLabel.setVisible(false);
        proxyUserPwdLabel.setVisible(false);

        // Create the main panel that
        // includes all the buttons in it
        // as well as including top panel
        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

        // Any failure while building the HTML panes ends the program after a general error dialog.
        try {
            // Label to display the warning message (Bold) above the list 
            HtmlViewPane application_info = new HtmlViewPane(warningText);
                    
            // gap between top and above
            application_info.setBorder(BorderFactory.createEmptyBorder(7, 0, 0, 0) );
            
            // Disclaimer at the bottom of the GUI
            HtmlViewPane disclaimerText = new HtmlViewPane(System.getProperty("activation.disclaimerText.GUI"));
        
            // set color to background color
            Color bgPanelColor = mainPanel.getBackground();
            disclaimerText.setBackground(bgPanelColor);
            application_info.setBackground(bgPanelColor);
            // add all the panels to the main panel
            // this will display the whole GUI
            mainPanel.add(application_info);
            mainPanel.add(top);
            mainPanel.add(disclaimerText);
        } catch(Exception e) {
             JOptionPane.showMessageDialog(null,
                        System.getProperty("activation.error.GeneralError"),
                        System.getProperty("activation.windowTitle.cancelled"),
                        JOptionPane.INFORMATION_MESSAGE);
            System.exit(0);
            
        }
        
        // Adding main panel to whole GUI
        this.add(mainPanel);
        // Changing the background to fit with the pane
        this.setBackground(mainPanel.getBackground());
    }
    
    public void actionPerformed(ActionEvent event) {
        
       
       
        // The source is cast to AbstractButton and its name is compared with equals. Only the four
        // named radio buttons may be registered with this listener.
        AbstractButton button = (AbstractButton)event.getSource();
        String buttonName = button.getName();
        
        if (buttonName.equals("checkPSNo")) {
            proxyServerField.setVisible(false);
            proxyPortField.setVisible(false);
            proxyUserName.setVisible(false);
            proxyUserPwd.setVisible(false);
            proxyServerLabel.setVisible(false);
            proxyPortLabel.setVisible(false);
            proxyUserNameLabel.setVisible(false);
            proxyUserPwdLabel.setVisible(false);
        } else if (buttonName.equals("checkPSYes")) {
            proxyServerField.setVisible(true);
            proxyPortField.setVisible(true);
            proxyUserName.setVisible(true);
            proxyUserPwd.setVisible(true);
            proxyServerLabel.setVisible(true);
            proxyPortLabel.setVisible(true);
            proxyUserNameLabel.setVisible(true);
            proxyUserPwdLabel.setVisible(true);
        } else if (buttonName.equals("checkRSNo")) {
        	// Choosing "No" for redundant servers re-detects this machine's host ID and clears the
        	// server names. The port field keeps whatever was last written to it.
        	hostIDField.setText(getHostID(installPath));
            serverNameField.setText("");
        } else if (buttonName.equals("checkRSYes")) {
        	askRedundantServers();
        } 

        
    }
    
    /**
     * Checks if the JRadioButton is selected
     *
     * @param someButton
     * @return true of selected, false otherwise
     */
    public static boolean isSelected(JRadioButton someButton) {
        ButtonModel model = someButton.getModel();
        ButtonGroup group = ((DefaultButtonModel)model).getGroup();
        return group.isSelected(model);
    }

   
    
    /**
     * This is the function that deals with
     * and creation of the SOAPMessage
     * as well as receivival
     *
     * @param productPath Location of the product
     *
     * @throws WMISimpleException
     */
    public void run(String productPath ) throws WMISimpleException {
        
  
        WMISOAPMessageResponseCodes errorMessages = null;
        WMIPKeyCheck classSM;

        
        // Creation of the SOAP Message
        // this creates the SOAP Header and SOAP Body
        // needed to send and receive SOAP messages
        if (isNetVer) {
            
            // Network installs send the host ID field text, which may be the padded serial or
            // three comma-joined IDs. Single-user installs send the detected value unchanged.
            classSM = new WMIPKeyCheck(getPurchaseKey(), hostIDField.getText(), productPath,productCode);
        } else {
            classSM = new WMIPKeyCheck(getPurchaseKey(), hostIDvalue,productPath,productCode);
        }
        
        try {
            classSM.Activate();
        } catch (WMISimpleException ioe) {
            throw new WMISimpleException(ioe.getErrorMessage());
        } catch (Throwable e) {
            throw new WMISimpleException(e.getMessage());
        } 
        
        
        // Process the Response from the Server
        try {
            
            userInfo = new WMISOAPMessageParser(classSM.soapMessage.getSOAPResponse());
        } catch (Exception e) {
            throw new WMISimpleException(System.getProperty("activation.error.CannotProcessRequest"));
        } catch (Throwable e) {
            throw new WMISimpleException(e.getMessage());
        }
        
        // Check if there was any error in the Response from the server
        // if no errors were encountered then continue on
        // otherwise display the error message 
        if(classSM.soapMessage.getResponseCode() == 200) {
            
            // if there is a warning message or if this is not a license serverdata
            // then error has occurred
            // if the server says it is single version, but we asked for multiuser
            // then a problem has occurred
            
                               
            if(userInfo.whichServerMessage().equals("actpanel") || (!(userInfo.whichServerMessage().equals("license"))) || (!(userInfo.getNetworkSetting() == isNetVer)) ) {
                 return;
            } else {   
                
                
                // write the license to the license directory
                // But first:
                // if this is not launcher mode we need to strip off the last piece
                // of the filepath since there should be no bin/Platform sub
                // folder
                
                // depending on the network version and if
                // no filepath exists for the license file 
                // use the proper lic file name
                try {
                        
                    // Outside launcher mode the last path segment is dropped, so the license
                    // directory sits beside it. For example, "/opt/prod/bin" becomes "/opt/prod".
                    // An install path of "." is left as is.
                    if((!installPath.equals(".")) && !Activate.modeact.equals("launcher")) {
                        int index = installPath.lastIndexOf(System.getProperty("file.separator"));
                        if(index > 0) {
                            installPath = installPath.substring(0,index);
                        }
                    }

                    // Try to write the licensing data to the license directory that
                    // is in the install directory for that product.
                    // If this works then say it worked.
                    String licensePath = installPath + System.getProperty("file.separator");
                        
                    // With an install path of ".", the file goes straight into the current
                    // directory, with no license sub-folder.
                    if(!installPath.equals(".")) { licensePath += "license" + System.getProperty("file.separator"); }
                    
                            
                    // An empty server file name falls back to the single- or multi-user default
                    // name from the system properties. A non-empty name is only used after the
                    // containment check.
                    if(userInfo.getLicenseFilename().equals("")) {
                        if(isNetVer) {
                            licensePath += System.getProperty("activation.multiUserLicense");
                        } else {
                            licensePath += System.getProperty("activation.singleUserLicense");
                        }
                    } else{
                        String licenseFilename = userInfo.getLicenseFilename();
                        if(!isInsideDirectory(licensePath, licenseFilename)) {
                            throw new WMISimpleException(System.getProperty("activation.error.NoLicenseFilePermissions"));
                        }
                        licensePath += licenseFilename;
                    }
                        
                    String userInfoStr = userInfo.getResponseMessage();
                    if((userInfo.getResponseMessage().indexOf("<servername>")) > 0) {
                        // More than one comma-separated entry is expected to be the three names
                        // joined by askRedundantServers, "a,b,c". The second and third fill the
                        // <servername2> and <servername3> placeholders.
                        String[] SRVstr = (serverNameField.getText()).split(",");
                                    
                        userInfoStr = userInfoStr.replaceFirst("<servername>", SRVstr[0]);
                                       
                        if(SRVstr.length > 1) { 
                            userInfoStr = userInfoStr.replaceFirst("<servername2>", SRVstr[1]);
                            userInfoStr = userInfoStr.replaceFirst("<servername3>", SRVstr[2]);
                        }
                    }
                                
                    if((userInfo.getResponseMessage().indexOf("<port>")) > 0) {
                        // Ports follow the same layout as server names: one value, or three
                        // comma-joined values from the redundant server prompt.
                        String[] Portstr = (portNumberField.getText()).split(",");
                        userInfoStr = userInfoStr.replaceFirst("<port>", Portstr[0]);
                         if(Portstr.length > 1) { 
                            userInfoStr = userInfoStr.replaceFirst("<port2>", Portstr[1]);
                            userInfoStr = userInfoStr.replaceFirst("<port3>", Portstr[2]);
                         }
                    }
                    
                    WMITextWriter writer = new WMITextWriter(licensePath, false);
                    writer.write(userInfoStr);
                    
                    
                    // print a success message
                    if((!isNetVer) && !Activate.modeact.equals("launcher")) {
                        JOptionPane.showMessageDialog(null,
                                    System.getProperty("activation.SuccessfulMessage") + " " +
                                    System.getProperty("activation.SuccessfulMessage.RestartNeeded"),
                                    System.getProperty("activation.windowTitle"), 
                                    JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(null,
                                    System.getProperty("activation.SuccessfulMessage") + " " +
                                    System.getProperty("activation.SuccessfulMessage.ClickToExit"),
                                    System.getProperty("activation.windowTitle"), 
                                    JOptionPane.INFORMATION_MESSAGE);
                    }
                    // A successful write always ends the program, so nothing after the dialog
                    // runs.
                    System.exit(0);
                      
                } catch (WMISimpleException e) {
                      // the license file could not be written
                      throw new WMISimpleException(System.getProperty("activation.error.NoLicenseFilePermissions"));
                } 
                 
            } 
                    
        } else {
            // Problem (response code is not 200)
            // Build the error message from the response code and the fault message
           
            errorMessages = new WMISOAPMessageResponseCodes(
            		classSM.soapMessage.getResponseCode(), 
            		userInfo.getFaultMessage());
           
            throw new WMISimpleException(errorMessages.responseMessage());
        }
    } 

    public WMISOAPMessageParser getuserInfo() {
        return userInfo;
    }

    /**
     * A server-supplied file name must resolve under dir. Both sides are canonicalised, so "../x"
     * and symbolic links are followed before comparing. An IOException counts as outside.
     */
    private static boolean isInsideDirectory(String dir, String name) {
        try {
            String base = new File(dir).getCanonicalPath();
            // The trailing separator stops a sibling with the same prefix from passing. For
            // example, base "/p/license/" does not prefix "/p/license2/x".
            if(!base.endsWith(File.separator)) {
                base += File.separator;
            }
            String target = new File(dir, name).getCanonicalPath();
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
    
    
    /**
     * A network install restores the detected host ID, replacing any redundant server list. The
     * port field is left as it was.
     */
    public void resetValues() {
        purchaseKeyTextField.setText("");
        purchaseKeyTextField.setEnabled(true);
        purchaseKeyTextField.setFont(new Font(null, Font.PLAIN, 12));
        if(isNetVer) {
            hostIDField.setText(getHostID(installPath));
        }
        proxyPortField.setText(""); 
        proxyServerField.setText(""); 
        proxyUserName.setText(""); 
        serverNameField.setText("");
        proxyUserPwd.setText("");
        purchaseKeyTextField.grabFocus();
        
    }

    /**
     * Sets the product code
     * @param code new product code to set.
     */
    public void setProductCode(String code) {
        productCode = code;
    }
    
    /**
     * Get the port number from the text field and return as a string.
     *
     * @return port number
     */
    public String getPortNumber() {
        return portNumberField.getText().trim();
    }

   
    /**
     * Get the server name from the text field and return as a string.
     *
     * @return server name
     */
    public String getServerName() {
        return serverNameField.getText().trim();
    }

  
     /**
     * Get the hostID from the text field and return as a string.
     *
     * @return hostID
     */
    public String getHostID() {
        return hostIDField.getText().trim();
    }
    
    /**
     * Attempt to get the hostID. On Linux the lmutil and lmutilv95
     * binaries are tried in turn until one produces a hostID.
     *
     * @param installPath
     * @return hostID, or null if none was found
     */
    public String getHostID(String installPath) {
        String hostID = "";

        if (System.getProperty("os.name").equals("Linux")) {    
            String[] lic_bins = new String[] { "lmutil", "lmutilv95" };
            int index = 0;

            do {
                WMIHostID getID = new WMIHostID(this.installPath, 0, lic_bins[index]);
                hostID = getID.getHostID();
                index++;
            }while ((hostID == null) && (index < lic_bins.length));
        }
        else {
            WMIHostID getID = new WMIHostID(installPath);  
            hostID = getID.getHostID(); 
        }
        return hostID;
    }

    /**
     * Get the purchase key from the text field and return as a string.
     *
     * @return purchase key
     */
    public String getPurchaseKey() {
        // Dashes are removed before trimming. For example, "ABCD-EFGH" is sent as "ABCDEFGH".
        return purchaseKeyTextField.getText().replaceAll("-", "").trim();
    }

    /**
     * Determines from the maplesys.ini file in the product's bin directory
     * whether this is a network or non-network version of the product.
     *
     * @return true if a network version, false otherwise
     */
    public boolean isNetworkVersion() {
        String fileSeparator = System.getProperty("file.separator");
        String licDir = "";
        String launcher_installDir = installPath;
        if(!installPath.equals(".")) {
             if(System.getProperty("os.name").startsWith("Windows")) {
                  // On Windows the 32-bit bin directory is preferred. The 64-bit one is used only
                  // when the 32-bit directory does not exist.
                  String BinPath = DetermineBinDirectory.getBinPath(System.getProperty("os.name"),86);
                          	
                  // Check if the 32bit bin directory exists or not. if not go with 64 bit
                  File f = new File(launcher_installDir+fileSeparator+BinPath);
                  if(!f.exists()){ BinPath = DetermineBinDirectory.getBinPath(System.getProperty("os.name"),64); }
                  launcher_installDir += fileSeparator + BinPath;
             } else {
                  launcher_installDir += fileSeparator + DetermineBinDirectory.getBinPath(System.getProperty("os.name"));
             }
        }

        return isNetworkVersion(launcher_installDir);
    }

    /**
     * Checks the maplesys.ini file for the product information to see if
     * this installation is a network (multiuser) installation or
     * a non-network (single user) installation.
     *
     * @param mapleRoot where {product dir}maplesys.ini is.
     *
     * @return true if a network version, false otherwise
     */
    public boolean isNetworkVersion(String mapleRoot) {
        boolean isNetworkVersion = true;
        String mapleIniPath = mapleRoot +
                              System.getProperty("file.separator") +
                              "maplesys.ini";

        try {
            File mapleIni = new File(mapleIniPath);

            // Create input stream
            BufferedReader in = new BufferedReader(new FileReader(mapleIniPath));
            String s_line = "";

           while ((s_line = in.readLine()) != null) {
               int index = s_line.indexOf("=");
                if (index != -1) {
                    String key = s_line.substring(0, index);
                    String val = s_line.substring(index + 1);

                    // Keys and values are compared without trimming, so "Network = 0" does not
                    // match. Any Network line whose value is not exactly "1" makes the result
                    // false, even if another line says 1.
                    if ((key.equals("Network")) && (!val.equals("1"))) {
                        isNetworkVersion = false;
                    }
                }
            }
       } catch(Exception e) { ;}



        return isNetworkVersion;
    }
    
    public void askRedundantServers()  {
    	
    	JPanel promptPannel = new JPanel();
    	int checkVal;
    	
        boolean validInput = false;
        promptPannel.setVisible(true);
        promptPannel.setSize(new Dimension(350, 150));
        promptPannel.setMaximumSize(new Dimension(420, 150));
        promptPannel.setMinimumSize(new Dimension(420, 150));
        promptPannel.setPreferredSize(new Dimension(420, 150));
        rServer3Label = new JLabel();
        rServer3Label.setBounds(new Rectangle(15, 110, 40, 25));
        rServer3Label.setHorizontalAlignment(SwingConstants.CENTER);
        rServer3Label.setHorizontalTextPosition(SwingConstants.CENTER);
        rServer3Label.setText("#3");
        rServer2Label = new JLabel();
        rServer2Label.setBounds(new Rectangle(15, 80, 40, 25));
        rServer2Label.setHorizontalAlignment(SwingConstants.CENTER);
        rServer2Label.setHorizontalTextPosition(SwingConstants.CENTER);
        rServer2Label.setText("#2");
        rServer1Label = new JLabel();
        rServer1Label.setBounds(new Rectangle(15, 50, 40, 25));
        rServer1Label.setHorizontalTextPosition(SwingConstants.CENTER);
        rServer1Label.setHorizontalAlignment(SwingConstants.CENTER);
        rServer1Label.setText("#1");
        rServerLabel = new JLabel();
        rServerLabel.setBounds(new Rectangle(67, 16, 121, 25));
        rServerLabel.setHorizontalAlignment(SwingConstants.CENTER);
        rServerLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        rServerLabel.setText(System.getProperty("activation.guiText.Servername"));
        rHostIDLabel = new JLabel();
        rHostIDLabel.setBounds(new Rectangle(207, 16, 121, 25));
        rHostIDLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        rHostIDLabel.setHorizontalAlignment(SwingConstants.CENTER);
        rHostIDLabel.setText(System.getProperty("activation.guiText.HostID"));
        rPortLabel = new JLabel();
        rPortLabel.setBounds(new Rectangle(312, 16, 121, 25));
        rPortLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        rPortLabel.setHorizontalAlignment(SwingConstants.CENTER);
        rPortLabel.setText(System.getProperty("activation.guiText.Port"));
        // The null layout means every child is placed by the bounds set here and in the field
        // getters.
        promptPannel.setLayout(null);
        // The getters clear the name and host ID fields and restore the default ports, so each
        // prompt starts fresh.
        promptPannel.add(getServer1Field(), null);
        promptPannel.add(getServer2Field(), null);
        promptPannel.add(getServer3Field(), null);
        promptPannel.add(getHostID1Field(), null);
        promptPannel.add(getHostID2Field(), null);
        promptPannel.add(getHostID3Field(), null);
        promptPannel.add(getPort1Field(), null);
        promptPannel.add(getPort2Field(), null);
        promptPannel.add(getPort3Field(), null);
        promptPannel.add(rServerLabel, null);
        promptPannel.add(rHostIDLabel, null);
        promptPannel.add(rPortLabel, null);
        promptPannel.add(rServer1Label, null);
        promptPannel.add(rServer2Label, null);
        promptPannel.add(rServer3Label, null);
        
    	
    	
    	// The prompt repeats until the input passes every check or Cancel is pressed. Closing the
    	// window returns neither OK nor Cancel, so the dialog reopens.
    	do  { 
    		
    		 checkVal = JOptionPane.showConfirmDialog(null,
    				promptPannel,
                    System.getProperty("activation.windowTitle.redundantservers"),
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE,
                    null);
    		
    		Server1Field.requestFocus();
	    	Server1Field.grabFocus();
	    	    	
	    	if(checkVal == JOptionPane.OK_OPTION) {
	    		
	    		// Checks run in a fixed order, and only the first failure is reported. The
	    		// empty-port check must stay before checkPortNumber, which reads at least one
	    		// character.
	    		if((Server1Field.getText().trim()).length() == 0 || (Server2Field.getText().trim()).length() == 0 || (Server3Field.getText().trim()).length() == 0) {
	                JOptionPane.showMessageDialog(null, System.getProperty("activation.error.TooFewHostNames"),
	                    System.getProperty("activation.Error"), JOptionPane.ERROR_MESSAGE);
	             } else if ((Server1Field.getText().trim()).equals(Server2Field.getText().trim()) || (Server1Field.getText().trim()).equals(Server3Field.getText().trim()) || (Server2Field.getText().trim()).equals(Server3Field.getText().trim())) {
	            	 JOptionPane.showMessageDialog(null, System.getProperty("activation.error.SameHostName"),
	            			 System.getProperty("activation.Error"), JOptionPane.ERROR_MESSAGE);
	             } else if (HostID1Field.getText().trim().length() == 0 || HostID2Field.getText().trim().length() == 0 || HostID3Field.getText().trim().length() == 0) {
	            	 JOptionPane.showMessageDialog(null, System.getProperty("activation.error.TooFewHostIDs"),
	                         System.getProperty("activation.Error"), JOptionPane.ERROR_MESSAGE);
	             } else if ((HostID1Field.getText().trim()).equals(HostID2Field.getText().trim()) || (HostID1Field.getText().trim()).equals(HostID3Field.getText().trim() ) || (HostID2Field.getText().trim()).equals(HostID3Field.getText().trim())) {
	            	 JOptionPane.showMessageDialog(null, System.getProperty("activation.error.SameHostID"),
	                     System.getProperty("activation.Error"), JOptionPane.ERROR_MESSAGE);
	             } else if (Port1Field.getText().trim().length() == 0 || Port2Field.getText().trim().length() == 0 || Port3Field.getText().trim().length() == 0) {
	            	 JOptionPane.showMessageDialog(null, System.getProperty("activation.error.TooFewPortNumbers"),
	            			 System.getProperty("activation.Error"), JOptionPane.ERROR_MESSAGE);
	             } else if (checkHostID(HostID1Field.getText())) {
	            	 JOptionPane.showMessageDialog(null, System.getProperty("activation.error.InvalidHostID") +" #1",
	   				 System.getProperty("activation.Error"), JOptionPane.ERROR_MESSAGE);
	             } else if (checkHostID(HostID2Field.getText())) {
	            	 JOptionPane.showMessageDialog(null, System.getProperty("activation.error.InvalidHostID") +" #2",
	   				 System.getProperty("activation.Error"), JOptionPane.ERROR_MESSAGE);
	             } else if (checkHostID(HostID3Field.getText())) {
	            	 JOptionPane.showMessageDialog(null, System.getProperty("activation.error.InvalidHostID")+" #3",
	  				 System.getProperty("activation.Error"), JOptionPane.ERROR_MESSAGE);
	             } else if (checkPortNumber(Port1Field.getText())) {
	            	 JOptionPane.showMessageDialog(null, System.getProperty("activation.error.InvalidPortNumber") +" #1",
	   				 System.getProperty("activation.Error"), JOptionPane.ERROR_MESSAGE);
	             } else if (checkPortNumber(Port2Field.getText())) {
	            	 JOptionPane.showMessageDialog(null, System.getProperty("activation.error.InvalidPortNumber") +" #2",
	   				 System.getProperty("activation.Error"), JOptionPane.ERROR_MESSAGE);
	             } else if (checkPortNumber(Port3Field.getText())) {
	            	 JOptionPane.showMessageDialog(null, System.getProperty("activation.error.InvalidPortNumber") +" #3",
	   				 System.getProperty("activation.Error"), JOptionPane.ERROR_MESSAGE);
	             } else {
		    		 // Valid input is stored as three comma-joined values, "id1,id2,id3", which
		    		 // run later splits back apart by position.
		    		 hostIDField.setText(HostID1Field.getText().trim() + "," + HostID2Field.getText().trim() + "," + HostID3Field.getText().trim());
		    		 serverNameField.setText(Server1Field.getText().trim() + "," + Server2Field.getText().trim() + "," + Server3Field.getText().trim());
		    		 portNumberField.setText(Port1Field.getText().trim() + "," + Port2Field.getText().trim() + "," + Port3Field.getText().trim());
		    		 validInput = true;
	             }
	    	}
	    	// Set which radio button to "default" selected
			if (checkVal == JOptionPane.CANCEL_OPTION) {
				validInput = true;
				checkRSNo.setSelected(true);
	    	 }

    	} while(validInput == false);
    	
    }



	/** 
	* This method initializes the first redundant server name field 
	* 
	* @return javax.swing.JTextField 
	*/ 
    private JTextField getServer1Field() {
		if (Server1Field == null) {
			Server1Field = new JTextField();
			Server1Field.setBounds(new Rectangle(60, 50, 135, 25));
        }		
		Server1Field.setText(""); 
		return Server1Field;
    }
	/** 
	 * This method initializes the second redundant server name field 
	 * 
	 * @return javax.swing.JTextField 
	 */ 
    private JTextField getServer2Field() {
		if (Server2Field == null) {
			Server2Field = new JTextField();
			Server2Field.setBounds(new Rectangle(60, 80, 135, 25));
        } 
		Server2Field.setText(""); 
		return Server2Field;
    }
    /** 
	 * This method initializes the third redundant server name field 
	 * 
	 * @return javax.swing.JTextField 
	 */ 
    private JTextField getServer3Field() {
		if (Server3Field == null) {
			Server3Field = new JTextField();
			Server3Field.setBounds(new Rectangle(60, 110, 135, 25));
        } 
		Server3Field.setText(""); 
		return Server3Field;
    }
    /** 
	 * This method initializes the first redundant hostID field 
	 *  
	 * @return javax.swing.JTextField 
	 */ 
    private JTextField getHostID1Field() {
		if (HostID1Field == null) {
			HostID1Field = new JTextField();
			HostID1Field.setBounds(new Rectangle(200, 50, 135, 25));
        } 
		HostID1Field.setText(""); 
		return HostID1Field;
    }
	/** 
	 * This method initializes the second redundant hostID field 
	 *  
	 * @return javax.swing.JTextField 
	 */ 
    private JTextField getHostID2Field() {
		if (HostID2Field == null) {
			HostID2Field = new JTextField();
			HostID2Field.setBounds(new Rectangle(200, 80, 135, 25));
        } 
		HostID2Field.setText(""); 
		return HostID2Field;
    }
    /** 
	 * This method initializes the third redundant hostID field 
	 *  
	 * @return javax.swing.JTextField 
	 */ 
    private JTextField getHostID3Field() {
		if (HostID3Field == null) {
			HostID3Field = new JTextField();
			HostID3Field.setBounds(new Rectangle(200, 110, 135, 25));
        } 
		HostID3Field.setText(""); 
		return HostID3Field;
    }
    
    /**
     * Port fields are reset to the default port rather than cleared, so an untouched port passes
     * the empty check.
     */
    private JTextField getPort1Field() {
    	if (Port1Field == null) {
    		Port1Field = new JTextField();
    		Port1Field.setBounds(new Rectangle(340, 50, 60, 25));
    	}
    	Port1Field.setText(System.getProperty("activation.defaultport"));
    	return Port1Field;
    }
    private JTextField getPort2Field() {
    	if (Port2Field == null) {
    		Port2Field = new JTextField();
    		Port2Field.setBounds(new Rectangle(340, 80, 60, 25));
    	}
    	Port2Field.setText(System.getProperty("activation.defaultport"));
    	return Port2Field;
    }
    private JTextField getPort3Field() {
    	if (Port3Field == null) {
    		Port3Field = new JTextField();
    		Port3Field.setBounds(new Rectangle(340, 110, 60, 25));
    	}
    	Port3Field.setText(System.getProperty("activation.defaultport"));
    	return Port3Field;
    }
    
    /**  
     * Checks whether a hostID is invalid: it must be 8 hex digits after
     * "DISK_SERIAL_NUM=" or 12 hex digits otherwise.
     * 
     * @param Field hostID to check
     * @return true if the hostID is invalid
     */ 
    public boolean checkHostID(String Field) {
    		// Each single-character substring must match one hex digit. The loop stops at the
    		// first non-match.
    		Pattern p = Pattern.compile("[a-fA-F0-9]");
    		boolean results = true;
    		int i = 0; int j = 0; int stringLen = 0;
    		if (Field.contains("DISK_SERIAL_NUM=")) {
    			stringLen = 8;
    		} else {  
    			stringLen = 12;
    		}
    		// take out the disk_serial_num and trim surrounding whitespace
    		Field = Field.replaceAll("DISK_SERIAL_NUM=", "");
    		Field = Field.trim();
    		if (stringLen == Field.length()) {
    			do {
    				Matcher m = p.matcher(Field.substring(j,++i));
    				j = i;
    				if (m.find()) {
    					results = true;
    				} else {
    					results = false;
    				}
    			} while (i < Field.length() && results == true);
    		} else {
    			results = false;
    		}
    		return !results;
    	}/* end of checkHostID */
    /**  
     * Checks whether a port number contains anything but digits.
     * 
     * @param Field port number to check
     * @return true if the port number is invalid
     */ 
    public boolean checkPortNumber(String Field) {
    		Pattern p = Pattern.compile("[0-9]");
    		boolean results = true;
    		int i = 0; int j = 0; 
    	
    		// trim surrounding whitespace
    		Field = Field.trim();
    		do {
    			Matcher m = p.matcher(Field.substring(j,++i)); 
    			j = i;
    			if (m.find()) {
    				results = true;
    			} else {
    				results = false;
    			}
    		} while (i < Field.length() && results == true);
    		return !results;
    	}/* end of checkPortNumber */
    

}
