/*
 * Runs a two-step activation wizard as a Swing panel. A CardLayout deck shows the first step panel
 * and, once the server reply allows it, a second step panel, with Cancel, Clear, Back and Next
 * buttons below. The component's own name, "Act1" or "Act2", records which step is showing, and
 * every button handler branches on it. Next on step one checks the key, host, port and proxy
 * input, applies proxy settings, may fetch a product-code set, and runs the first panel. Next on
 * step two checks the user count and form fields, runs the second panel, writes a readme file and
 * exits. Activate.modeact decides whether leaving disposes the window or exits the JVM.
 */
package com.tallezo.activation;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Registered as the listener of all four buttons in createMainFrame, which both constructors call
 * last, so the buttons exist before any event arrives.
 */
public class WMIActivationGUI extends JPanel implements ActionListener {

    /**
     * Created only in createMainFrame, so buttonsOn and buttonsOff must not run before it.
     */
    private JButton backButton=null, nextButton=null;
    private JButton cancelButton=null, clearButton=null;
    /**
     * Rebuilt on every Next from step one, with or without a proxy.
     */
    private ProxySettings proxySet=null;
    /**
     * encodedPassword stays empty when no proxy is used, and both panels' run methods receive it.
     * installPath uses backslashes on Windows, and valuesToFile can shorten it in place.
     */
    private String encodedPassword="", installPath="", mapleFolder="";
    /**
     * productCode can come from a system property, the constructor argument, a single-code server
     * reply or the user's pick in askForProduct.
     */
    private String productCode="", purchaseKey="", hostid="";
    /**
     * isNetVer is fixed once in the constructor. productCodeReset is set only by the second
     * constructor, and when true it skips the product-key lookup on Next.
     */
    private boolean badnumberflag = false, isNetVer=false, productCodeReset=false;

    /**
     * panelAct2 stays null until step one gets an "actpanel" reply with licenses left, and every
     * step-two branch depends on it.
     */
    public WMIActivationGUIPanel1 panelAct1=null;
    public WMIActivationGUIPanel2 panelAct2=null;
    /**
     * Holds the parsed reply of the product-key check, used to read the offered product-code set.
     */
    public WMISOAPMessageParser pcInfo=null;

    /**
     * Deck cards are registered under the names "panelAct1" and "panelAct2", which dealer.show
     * uses to switch steps.
     */
    private JPanel deckPanel;
    private CardLayout dealer;

    /**
     * Builds the wizard for the given install path, taking the product code from the
     * activation.productCode system property.
     */
    public WMIActivationGUI(String newPath) {
        if(!Activate.modeact.equals("launcher")) {
            // Resources are loaded here only outside launcher mode.
            new ResourceInit().init();
        }
        installPath = newPath;
        if(System.getProperty("os.name").startsWith("Windows")) {
            // The replacement string is one literal backslash after escaping, so "C:/A/bin"
            // becomes "C:\A\bin".
            installPath=newPath.replaceAll("/","\\\\");
        }
    	mapleFolder = getBinPath();
        productCode = System.getProperty("activation.productCode");
        panelAct1 = new WMIActivationGUIPanel1(installPath);
        hostid = panelAct1.getHostID();
        if(!Activate.modeact.equals("launcher")) {
            // Outside launcher mode the network check is given the path, and launcher mode uses
            // the no-argument form.
            isNetVer = panelAct1.isNetworkVersion(installPath);
        } else {
            isNetVer = panelAct1.isNetworkVersion();
        }
        // Outside launcher mode a network installation is reported as the wrong version before the
        // wizard is built.
        if(!Activate.modeact.equals("launcher") && isNetVer){
            JOptionPane.showMessageDialog(panelAct1.mainPanel,
            System.getProperty("activation.error.IncorrectVersion"),
            System.getProperty("activation.windowTitle"),
            JOptionPane.ERROR_MESSAGE);
            ((Window)getTopLevelAncestor()).dispose();
        }
        // The product code is handed to the first panel before createMainFrame adds that panel to
        // the deck.
        panelAct1.setProductCode(productCode);
        createMainFrame();
    }

    /**
     * Same setup as the other constructor, except that a non-null command-line product code
     * overrides the system property, and Activate.productCodeReset equal to "true" sets
     * productCodeReset.
     */
    public WMIActivationGUI(String newPath, String productCodeCmdLine) {
        if(!Activate.modeact.equals("launcher")) {
            new ResourceInit().init();
        }
        installPath = newPath;
        if(System.getProperty("os.name").startsWith("Windows")) {
            installPath=newPath.replaceAll("/","\\\\");
        }
    	mapleFolder = getBinPath();
        if(productCodeCmdLine==null) {
            productCode = System.getProperty("activation.productCode");
        } else {
            productCode = productCodeCmdLine;
        }

        if(Activate.productCodeReset.equals("true")) {
            productCodeReset=true;
        }
        panelAct1 = new WMIActivationGUIPanel1(installPath);
        hostid = panelAct1.getHostID();
        if(!Activate.modeact.equals("launcher")) {
            isNetVer = panelAct1.isNetworkVersion(installPath);
        } else {
            isNetVer = panelAct1.isNetworkVersion();
        }
        if(!Activate.modeact.equals("launcher") && isNetVer){
            JOptionPane.showMessageDialog(panelAct1.mainPanel,
            System.getProperty("activation.error.IncorrectVersion"),
            System.getProperty("activation.windowTitle"),
            JOptionPane.ERROR_MESSAGE);
            ((Window)getTopLevelAncestor()).dispose();
        }
        panelAct1.setProductCode(productCode);
        createMainFrame();
    }

    /**
     * Dispatches on which button fired, then on the current step name. Back and Clear act only on
     * the step shown, and Next carries nearly all of the logic.
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();

        // ********************************************
        // BUTTON TASKS
        // ********************************************

        // BACK BUTTON
        if (source == backButton) {
            // Back works only from step two. It is disabled again because step one has no earlier
            // step. panelAct2 stays in the deck, so its entries survive a later return.
            if(getName().equals("Act2")) {
                setName("Act1");
                backButton.setEnabled(false);
                dealer.show(deckPanel,"panelAct1");
            }
        }
        // NEXT BUTTON
        else if (source == nextButton) {
            // The key is re-read on every Next, including on step two, where it refills fields[0]
            // and is checked for emptiness.
            purchaseKey = panelAct1.getPurchaseKey();
            if(getName().equals("Act1")) {
                // For the network version multiHost follows the checkbox, but is forced true when
                // host IDs, ports and server names each split into exactly three comma parts, e.g.
                // "h1,h2,h3".
                boolean multiHost = false;
                if(isNetVer) {
                    multiHost = panelAct1.checkRSYes.isSelected();
                    if(panelAct1.getHostID().split(",").length==3 && panelAct1.getPortNumber().split(",").length==3 && panelAct1.getServerName().split(",").length==3) {
                      multiHost=true;
                    }
                }
                // The checks run in order, and the first that fails shows its message and stops
                // the press, so nothing is sent. The key must be non-empty, at most 16 characters
                // and ASCII letters or digits only, so "ABC-12" fails on the hyphen.
                if(purchaseKey.length() == 0) {
                    JOptionPane.showMessageDialog(panelAct1.mainPanel,
                        System.getProperty("activation.error.MissingPurchaseCode"),
                        System.getProperty("activation.windowTitle"),
                        JOptionPane.ERROR_MESSAGE);
                } else if(purchaseKey.length()>16) {
                    JOptionPane.showMessageDialog(panelAct1.mainPanel,
                        System.getProperty("activation.error.InvalidPurchaseCode"),
                        System.getProperty("activation.windowTitle"),
                        JOptionPane.ERROR_MESSAGE);
                } else if(!isAlphaNumeric(purchaseKey)) {
                    JOptionPane.showMessageDialog(panelAct1.mainPanel,
                        System.getProperty("activation.error.InvalidPurchaseCode"),
                        System.getProperty("activation.windowTitle"),
                        JOptionPane.ERROR_MESSAGE);
                } else if(panelAct1.getHostID().length() == 0) {
                    JOptionPane.showMessageDialog(panelAct1.mainPanel,
                        System.getProperty("activation.error.MissingHostID"),
                        System.getProperty("activation.windowTitle"),
                        JOptionPane.ERROR_MESSAGE);
                } else if(isNetVer && panelAct1.getHostID().indexOf(",")==-1 && panelAct1.checkHostID(panelAct1.getHostID())) {
                    JOptionPane.showMessageDialog(panelAct1.mainPanel,
                        System.getProperty("activation.error.InvalidHostID"),
                        System.getProperty("activation.windowTitle"),
                        JOptionPane.ERROR_MESSAGE);
                } else if(isNetVer && panelAct1.getHostID().indexOf(",")==-1 && panelAct1.getPortNumber().length()>0 && panelAct1.checkPortNumber(panelAct1.getPortNumber())) {
                    JOptionPane.showMessageDialog(panelAct1.mainPanel,
                        System.getProperty("activation.error.InvalidPortNumber"),
                        System.getProperty("activation.windowTitle"),
                        JOptionPane.ERROR_MESSAGE);
                } else if(isNetVer && panelAct1.getServerName().length() == 0) {
                    JOptionPane.showMessageDialog(panelAct1.mainPanel,
                        System.getProperty("activation.error.MissingHostName"),
                        System.getProperty("activation.windowTitle"),
                        JOptionPane.ERROR_MESSAGE);
                } else if(isNetVer && multiHost && panelAct1.getServerName().split(",").length!=3) {
                    JOptionPane.showMessageDialog(panelAct1.mainPanel,
                        System.getProperty("activation.error.TooFewHostNames"),
                        System.getProperty("activation.windowTitle"),
                        JOptionPane.ERROR_MESSAGE);
                } else if(isNetVer && multiHost && panelAct1.getServerName().split(",").length==3 && (panelAct1.getServerName().split(",")[0].equals(panelAct1.getServerName().split(",")[1]) || panelAct1.getServerName().split(",")[0].equals(panelAct1.getServerName().split(",")[2]) || panelAct1.getServerName().split(",")[1].equals(panelAct1.getServerName().split(",")[2]))) {
                    JOptionPane.showMessageDialog(panelAct1.mainPanel,
                        System.getProperty("activation.error.SameHostName"),
                        System.getProperty("activation.windowTitle"),
                        JOptionPane.ERROR_MESSAGE);
                } else if(isNetVer && multiHost && panelAct1.getHostID().split(",").length!=3) {
                    JOptionPane.showMessageDialog(panelAct1.mainPanel,
                        System.getProperty("activation.error.TooFewHostIDs"),
                        System.getProperty("activation.windowTitle"),
                        JOptionPane.ERROR_MESSAGE);
                } else if(isNetVer && multiHost && panelAct1.getHostID().split(",").length==3 && (panelAct1.checkHostID(panelAct1.getHostID().split(",")[0]) || panelAct1.checkHostID(panelAct1.getHostID().split(",")[1]) || panelAct1.checkHostID(panelAct1.getHostID().split(",")[2]))) {
                    JOptionPane.showMessageDialog(panelAct1.mainPanel,
                        System.getProperty("activation.error.InvalidHostID"),
                        System.getProperty("activation.windowTitle"),
                        JOptionPane.ERROR_MESSAGE);
                } else if(isNetVer && multiHost && panelAct1.getHostID().split(",").length==3 && (panelAct1.getHostID().split(",")[0].equals(panelAct1.getHostID().split(",")[1]) || panelAct1.getHostID().split(",")[0].equals(panelAct1.getHostID().split(",")[2]) || panelAct1.getHostID().split(",")[1].equals(panelAct1.getHostID().split(",")[2]))) {
                    JOptionPane.showMessageDialog(panelAct1.mainPanel,
                        System.getProperty("activation.error.SameHostID"),
                        System.getProperty("activation.windowTitle"),
                        JOptionPane.ERROR_MESSAGE);
                } else if(isNetVer && multiHost && panelAct1.getPortNumber().split(",").length!=3) {
                    JOptionPane.showMessageDialog(panelAct1.mainPanel,
                        System.getProperty("activation.error.TooFewPortNumbers"),
                        System.getProperty("activation.windowTitle"),
                        JOptionPane.ERROR_MESSAGE);
                } else if(isNetVer && multiHost && panelAct1.getPortNumber().split(",").length==3 && (panelAct1.checkPortNumber(panelAct1.getPortNumber().split(",")[0]) || panelAct1.checkPortNumber(panelAct1.getPortNumber().split(",")[1]) || panelAct1.checkPortNumber(panelAct1.getPortNumber().split(",")[2]))) {
                    JOptionPane.showMessageDialog(panelAct1.mainPanel,
                        System.getProperty("activation.error.InvalidPortNumber"),
                        System.getProperty("activation.windowTitle"),
                        JOptionPane.ERROR_MESSAGE);
                } else if(panelAct1.checkPSYes.isSelected() && (panelAct1.proxyServerField.getText().equals("")
                || panelAct1.proxyPortField.getText().equals("") || (panelAct1.proxyUserName.getText().equals("") && !new String(panelAct1.proxyUserPwd.getPassword()).trim().equals("") )
                || (new String(panelAct1.proxyUserPwd.getPassword()).trim().equals("") && !panelAct1.proxyUserName.getText().equals("") ))) {
                    JOptionPane.showMessageDialog(panelAct1.mainPanel,
                        System.getProperty("activation.error.MissingProxyInfo"),
                        System.getProperty("activation.windowTitle"),
                        JOptionPane.ERROR_MESSAGE);
                } else { // VALUES FROM TEXT BOXES LOOK TO BE IN LEGAL FORMAT

                    // Buttons stay disabled during the network round trips. The finally block
                    // below re-enables them whatever the outcome.
                    buttonsOff();

                    try {

                        // ACTIVATE POSSIBLE PROXY SETTINGS

                        if(panelAct1.checkPSYes.isSelected()) {
                            // The credentials go to ProxySettings as one "user:password" string.
                            // setEncodedPassword supplies the value later passed to both panels'
                            // run methods.
                            proxySet = new ProxySettings(true,panelAct1.proxyServerField.getText(),panelAct1.proxyPortField.getText(),panelAct1.proxyUserName.getText()+":"+new String(panelAct1.proxyUserPwd.getPassword()).trim());
                            encodedPassword = proxySet.setEncodedPassword();
                            proxySet.setProxySettings();
                        } else {
                            // Proxy settings are applied even without a proxy, presumably to clear
                            // any earlier proxy, and the encoded password is reset to empty.
                            proxySet = new ProxySettings(false);
                            encodedPassword = "";
                            proxySet.setProxySettings();
                        }

                        if(isNetVer && !productCodeReset) {
                            // The product-code lookup runs only for the network version when no
                            // reset was requested. Any response code other than 200 becomes a
                            // WMISimpleException built from the code and the fault text, and the
                            // catch below handles it.
                            WMIParentPKeyCheck activatePurchasePKey = new WMIParentPKeyCheck(purchaseKey, encodedPassword, 3);
                            activatePurchasePKey.Activate();
                            pcInfo= new WMISOAPMessageParser(activatePurchasePKey.soapMessage.getSOAPResponse());
                            if (activatePurchasePKey.soapMessage.getResponseCode()==200) {
                            } else {
                                WMISOAPMessageResponseCodes msg =new WMISOAPMessageResponseCodes(activatePurchasePKey.soapMessage.getResponseCode(),pcInfo.getFaultMessage());
                                throw new WMISimpleException(msg.responseMessage());
                            }
                            if(pcInfo.whichServerMessage().equals("actpanel")) {
                                // A single offered code is used directly. Several codes, e.g.
                                // "12,15", open the askForProduct chooser.
                                if(pcInfo.getProductCodeSet().split(",").length==1){
                                    productCode=pcInfo.getProductCodeSet();
                                    panelAct1.setProductCode(productCode);
                                } else {
                                    askForProduct(pcInfo.getProductCodeSet());
                                }
                            }
                        }

                        // TRY THE FIRST PANEL
                        panelAct1.run(encodedPassword);
                        // A reply whose network setting differs from this installation's is
                        // rejected with IncorrectPurchaseCode, and the wizard stays on step one.
                        if (panelAct1.userInfo.getNetworkSetting() != isNetVer) {
                          JOptionPane.showMessageDialog(panelAct1.mainPanel,
                                                        System.getProperty("activation.error.IncorrectPurchaseCode"),
                                                        System.getProperty("activation.windowTitle"),
                                                        JOptionPane.ERROR_MESSAGE);
                        } else if(panelAct1.userInfo.whichServerMessage().equals("actpanel")) {
                            // IF YOU WERE ALLOWED INTO THE SECOND PANEL, SETUP FOR IT
                            panelAct2 = new WMIActivationGUIPanel2(installPath,mapleFolder,panelAct1.getuserInfo());
                            // first check if they have any licenses left

                            if(Integer.parseInt(panelAct2.promptValue[panelAct2.getUserIndex()])<=0) {
                                JOptionPane.showMessageDialog(panelAct1.mainPanel,
                                                              System.getProperty("activation.error.NoLicensesRemain"),
                                                              System.getProperty("activation.windowTitle"),
                                                              JOptionPane.ERROR_MESSAGE);
                            } else {
                                // The name changes before the card is shown, so the handlers and
                                // buttonsOn in finally already treat this as step two and enable
                                // Back.
                                setName("Act2");
                                // The full host ID is stored on the second panel. Only the visible
                                // field is shortened below.
                                panelAct2.setHostID(panelAct1.getHostID());
                                // An ID over 23 characters shows its first 20 plus "...", e.g. 30
                                // characters becomes 23. A quoted ID also gets a closing quote,
                                // giving 24 characters.
                                if(panelAct1.getHostID().length()>23) {
                                    if(panelAct1.getHostID().startsWith("\"")) {
                                        panelAct2.hostIDField.setText(panelAct1.getHostID().substring(0,20) + "...\"");
                                    } else {
                                        panelAct2.hostIDField.setText(panelAct1.getHostID().substring(0,20) + "...");
                                    }
                                } else {
                                    panelAct2.hostIDField.setText(panelAct1.getHostID());
                                }
                                // The purchase key fills the first field. Focus moves to the next
                                // field, since the key is already entered.
                                panelAct2.fields[0].setText(purchaseKey);
                                deckPanel.add("panelAct2",panelAct2);
                                dealer.show(deckPanel,"panelAct2");
                                panelAct2.fields[1].requestFocus();
                            }
                        } else if (panelAct1.userInfo.whichServerMessage().equals("license")) {
                            // IF YOU RECEIVED YOUR ACTIVATION LICENSE
                        }
                    }
                    catch(WMISimpleException e){
                        // Server errors get an OK/Exit choice only while still on step one. Exit,
                        // index 1, leaves via dispose in gui mode or via System.exit otherwise. OK
                        // keeps the user on step one with the buttons back on.
                        if(getName().equals("Act1")) {
                            Object[] options3 = {"OK","Exit"};
                            if (JOptionPane.showOptionDialog(panelAct1.mainPanel,e.getMessage(),System.getProperty("activation.windowTitle"),JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE,null,options3,options3[0])==1) {
                                JOptionPane.showMessageDialog(panelAct1.mainPanel, System.getProperty("activation.ActivateLater"), System.getProperty("activation.windowTitle.cancelled"), JOptionPane.INFORMATION_MESSAGE);
                                if (Activate.modeact.equals("gui")) {
                                    ((Window)getTopLevelAncestor()).dispose();
                                } else{
                                    System.exit(0);
                                }
                            }
                        }
                    }

                    catch(Exception e) {
                      // Any other failure shows the generic error over whichever step is current.
                      if(getName().equals("Act2")) {
                          JOptionPane.showMessageDialog(panelAct2.mainPanel,
                                                        System.getProperty("activation.error.Unknown"),
                                                        System.getProperty("activation.windowTitle"),
                                                        JOptionPane.ERROR_MESSAGE);
                      } else {
                          JOptionPane.showMessageDialog(panelAct1.mainPanel,
                                                        System.getProperty("activation.error.Unknown"),
                                                        System.getProperty("activation.windowTitle"),
                                                        JOptionPane.ERROR_MESSAGE);
                      }
                    }
                    finally {
                      buttonsOn();
                    }
                }
            }
            else if(getName().equals("Act2")) {
                // The user count is parsed first to set badnumberflag. The later Integer.parseInt
                // calls in this chain run only after this parse succeeded.
                try{
                  badnumberflag = false;
                  Integer.parseInt(panelAct2.fields[panelAct2.getUserIndex()].getText());
                } catch (NumberFormatException e) {
                  badnumberflag = true;
                }
                if(badnumberflag) {
                    JOptionPane.showMessageDialog(panelAct2.mainPanel,
                        System.getProperty("activation.error.InvalidUserCount"),
                        System.getProperty("activation.windowTitle"),
                        JOptionPane.ERROR_MESSAGE);
                    // After every rejected entry the panel's values are reset and the purchase key
                    // is put back in fields[0].
                    panelAct2.setValues();
                    panelAct2.fields[0].setText(purchaseKey);
                } else if(purchaseKey.length() == 0) {
                    JOptionPane.showMessageDialog(panelAct2.mainPanel,
                        System.getProperty("activation.error.MissingPurchaseCode"),
                        System.getProperty("activation.windowTitle"),
                        JOptionPane.ERROR_MESSAGE);
                    panelAct2.setValues();
                    panelAct2.fields[0].setText(purchaseKey);
                } else if(panelAct2.fields[panelAct2.getUserIndex()].getText().length() == 0) {
                    JOptionPane.showMessageDialog(panelAct2.mainPanel,
                        System.getProperty("activation.error.InvalidUserCount"),
                        System.getProperty("activation.windowTitle"),
                        JOptionPane.ERROR_MESSAGE);
                    panelAct2.setValues();
                    panelAct2.fields[0].setText(purchaseKey);
                } else if(Integer.parseInt(panelAct2.fields[panelAct2.getUserIndex()].getText())>Integer.parseInt(panelAct2.promptValue[panelAct2.getUserIndex()])) {
                    JOptionPane.showMessageDialog(panelAct2.mainPanel,
                        System.getProperty("activation.error.TooManyUserCount"),
                        System.getProperty("activation.windowTitle"),
                        JOptionPane.ERROR_MESSAGE);
                    panelAct2.setValues();
                    panelAct2.fields[0].setText(purchaseKey);
                } else if(Integer.parseInt(panelAct2.fields[panelAct2.getUserIndex()].getText())<=0) {
                    JOptionPane.showMessageDialog(panelAct2.mainPanel,
                        System.getProperty("activation.error.InvalidUserCount"),
                        System.getProperty("activation.windowTitle"),
                        JOptionPane.ERROR_MESSAGE);
                    panelAct2.setValues();
                    panelAct2.fields[0].setText(purchaseKey);
                } else {

                    // check if any required fields were left blank
                    /* ERROR CODES
                        97 = required field blank
                        98 = illegal character in a field (< or >)
                        99 = country was required, but not selected
                    */
                    int fieldError=110;
                    for(int i = 0; i < panelAct2.totalFields; i++) {
                        // A required text box must be non-empty. Any text box, required or not, is
                        // rejected if it contains "<" or ">".
                        if (panelAct2.fieldType[i].equals("TextBox")) {
                            if (panelAct2.fieldRequired[i] &&
                                    panelAct2.fields[i].getText().length() == 0) {
                                fieldError=97;
                                break;
                            }
                            else if(panelAct2.fields[i].getText().indexOf(">")!=-1 || panelAct2.fields[i].getText().indexOf("<")!=-1){
                                fieldError=98;
                                break;
                            }
                        }
                        else if (panelAct2.fieldType[i].equals("DropDown") || panelAct2.fieldType[i].equals("Country")) {
                            // Index 0 of a Country list counts as no choice even when the field is
                            // optional. For DropDown or Country fields that are required, index -1
                            // means nothing selected.
                            if (panelAct2.fieldType[i].equals("Country") &&
                                    panelAct2.fieldDropDown[i].getSelectedIndex() == 0) {
                                fieldError=99;
                                break;
                            }
                            else if (panelAct2.fieldRequired[i] &&
                                panelAct2.fieldDropDown[i].getSelectedIndex() < 0) {
                                fieldError=97;
                                break;
                            }
                        }
                    }

                    switch (fieldError) {
                        case 97:
                          JOptionPane.showMessageDialog(panelAct2.mainPanel,
                              System.getProperty("activation.error.NoValueForRequired.GUI"),
                              System.getProperty("activation.windowTitle"),
                              JOptionPane.ERROR_MESSAGE);
                            break;
                        case 98:
                            JOptionPane.showMessageDialog(panelAct2.mainPanel,
                                System.getProperty("activation.error.IllegalChar"),
                                System.getProperty("activation.windowTitle"),
                                JOptionPane.ERROR_MESSAGE);
                            break;
                        case 99:
                            JOptionPane.showMessageDialog(panelAct2.mainPanel,
                                                                  System.getProperty("activation.error.DidNotSelectCountry"),
                                                                  System.getProperty("activation.windowTitle"),
                                                                  JOptionPane.ERROR_MESSAGE);
                                break;
                        default:
                            // The network version also sends the server name and port strings. On
                            // success the readme is written and a message shown, then the JVM
                            // exits in every mode.
                            try {
                              buttonsOff();
                              // TRY THE SECOND PANEL
                              if (isNetVer) {
                                panelAct2.run(encodedPassword, panelAct1.getServerName(), panelAct1.getPortNumber());
                              } else {
                                panelAct2.run(encodedPassword);
                              }
                              valuesToFile();
                              // Network and launcher runs get the click-to-exit wording, and the
                              // others are told a restart is needed.
                              if(isNetVer || Activate.modeact.equals("launcher")) {
                               JOptionPane.showMessageDialog(panelAct2.mainPanel,
                                    System.getProperty("activation.SuccessfulMessage") + " " + System.getProperty("activation.SuccessfulMessage.ClickToExit"),
                                                                  System.getProperty("activation.windowTitle"),
                                                                  JOptionPane.INFORMATION_MESSAGE);
                              } else {
                                JOptionPane.showMessageDialog(panelAct2.mainPanel,
                                    System.getProperty("activation.SuccessfulMessage") + " " + System.getProperty("activation.SuccessfulMessage.RestartNeeded"),
                                                                  System.getProperty("activation.windowTitle"),
                                                                  JOptionPane.INFORMATION_MESSAGE);
                              }
                              System.exit(0);
                            }
                            catch (WMISimpleException e) {
                                // The readme is written even when activation fails, so it records
                                // the entered details. OK leaves step two open with the buttons
                                // re-enabled.
                                valuesToFile();
                                Object[] options2 = {"OK","Exit"};
                                if (JOptionPane.showOptionDialog(panelAct2.mainPanel,e.getMessage(),System.getProperty("activation.windowTitle"),JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE,null,options2,options2[0])==1) {
                                    JOptionPane.showMessageDialog(panelAct2.mainPanel, System.getProperty("activation.ActivateLater"), System.getProperty("activation.windowTitle.cancelled"), JOptionPane.INFORMATION_MESSAGE);
                                    if (Activate.modeact.equals("gui")) {
                                        ((Window)getTopLevelAncestor()).dispose();
                                    } else {
                                        System.exit(0);
                                    }
                                }
                                buttonsOn();
                            }
                    }
                }
            }
        }

        // CANCEL BUTTON
        else if (source == cancelButton) {
            // In gui mode a cancel-pressed system property is set to "true" and the window is
            // disposed, and other modes exit the JVM.
            JOptionPane.showMessageDialog(panelAct1.mainPanel, System.getProperty("activation.ActivateLater"), System.getProperty("activation.windowTitle.cancelled"), JOptionPane.INFORMATION_MESSAGE);
            if (Activate.modeact.equals("gui")) {
                System.setProperty("maple.activate.cancelPressed", "true");
                ((Window)getTopLevelAncestor()).dispose();
            } else {
                System.exit(0);
            }
        }
        // CLEAR BUTTON
        else if (source == clearButton) {
            // Clear resets only the step on screen. The other step's values are kept.
            if(getName().equals("Act1")) {
                panelAct1.resetValues();
            } else
            if(getName().equals("Act2")) {
                 panelAct2.resetValues();
            }
        }
    }

    /**
     * Writes a help readme with the contact block and every value entered on step two. Outside
     * launcher mode, a non-"." installPath loses its last segment, and this changes the field
     * itself. "C:\A\B\bin" gives "C:\A\B\license\readme.txt", and a second call would trim to
     * "C:\A".
     */
    public void valuesToFile() {

        String fileSep = System.getProperty("file.separator");
        String readmeFileName = "";
        if(!installPath.equals(".")) {
          if(!Activate.modeact.equals("launcher")) {
            int lastSlash = installPath.lastIndexOf(System.getProperty("file.separator"));
            // A separator at index 0, or none at all, leaves the path unchanged.
            if(lastSlash>0) {
                installPath = installPath.substring(0,lastSlash);
            }
          }
          readmeFileName=installPath+fileSep+"license"+fileSep+"readme.txt";
        } else {
          // With "." the readme goes into the working directory as ".\readme.txt" or
          // "./readme.txt", depending on the platform separator.
          readmeFileName = installPath+fileSep+"readme.txt";
        }

        PrintWriter p=null;
        try {
          // FileWriter replaces any existing readme. An IOException silently abandons the file,
          // and finally closes the writer either way.
          p = new PrintWriter(new FileWriter(readmeFileName));
          // The wording differs between network and standalone installs. Both point to the
          // soapfile.dat location, which depends on whether installPath is ".".
          if(isNetVer) {
            p.println("If you experience problems activating, please contact our");
            p.println("customer service department and supply them with a file called");
            if(installPath.equals(".")) {
              p.println("soapfile.dat located in the same directory as this file.");
            }
            else {
              p.println("soapfile.dat located in " + installPath + fileSep + "license.");
            }
          }
          else {
            p.println("If you did not successfully activate during installation, you");
            p.println("will be prompted to activate when you start Standard Worksheet Maple.");
            p.println("If you continue to have problems activating, please contact our");
            p.println("customer service department and supply them with a file called");
            if(installPath.equals(".")) {
              p.println("soapfile.dat located in the same directory as this file.");
            }
            else {
              p.println("soapfile.dat located in " + installPath + fileSep + "license.");
            }
          }
          p.println();
          // A fixed contact block follows, then a blank-line-separated list of the entered values.
          p.println("You can contact Tallezo customer service using one of the methods listed below:");
          p.println();
          p.println("---------------------------");
          p.println("Phone: 1-800-555-0100 (US & Canada) ext. 411");
          p.println("Fax: +1 (555) 555-0199");
          p.println("Mail: 100 Sample Road, Springfield, Canada A1A 1A1");
          p.println("Email: support@company.example");
          p.println("---------------------------");
          p.println();
          p.println("This is the information you entered during the activation");
          p.println("process that was used to generate this soapfile.dat file:");
          p.println();
          // One name=value line is written per form field according to its type. A DropDown writes
          // its selected item's text, and a Country maps its selected index into
          // WMIActivationConstants.countryFullName. A CheckBox or EmailList writes true or false,
          // and a TextBox writes its text. Other types are skipped.
          for(int i = 0; i < panelAct2.totalFields; i++) {
            if (panelAct2.fieldType[i].equals("DropDown")) {
              p.println(panelAct2.fieldName[i]+"="+panelAct2.fieldDropDown[i].getSelectedItem().toString());
            }
            else if (panelAct2.fieldType[i].equals("Country")) {
              p.println(panelAct2.fieldName[i] + "=" + WMIActivationConstants.countryFullName[panelAct2.fieldDropDown[i].getSelectedIndex()]) ;
            }
            else if (panelAct2.fieldType[i].equals("EmailList") || panelAct2.fieldType[i].equals("CheckBox")) {
              p.println(panelAct2.fieldName[i] + "=" + Boolean.toString(panelAct2.fieldCheckBox[i].isSelected()));
            }
            else if (panelAct2.fieldType[i].equals("TextBox"))  {
              p.println(panelAct2.fieldName[i] + "=" + panelAct2.fields[i].getText());
            }
          }
          // Three more entries follow the form fields at indices totalFields to totalFields+2.
          // fieldName and promptValue therefore need at least totalFields+3 entries.
          p.println(panelAct2.fieldName[panelAct2.totalFields] + "=" + panelAct2.promptValue[panelAct2.totalFields]);
          p.println(panelAct2.fieldName[panelAct2.totalFields + 1] + "=" + panelAct2.promptValue[panelAct2.totalFields + 1]);
          p.println(panelAct2.fieldName[panelAct2.totalFields + 2] + "=" + panelAct2.promptValue[panelAct2.totalFields + 2]);
          p.println();
        }
        catch( IOException e ) {
          return;
        }
        finally {
            if(p!=null){
                p.close();
            }
        }
    }

    protected void windowOpened() {
        // Puts the cursor in the purchase key field so the user can type straight away.
        panelAct1.purchaseKeyTextField.requestFocus();
    }

    /**
     * Updates only the stored code. The first panel keeps whatever code it was last given.
     */
    public void setProductCode(String code) {
        productCode = code;
    }

    public void setMapleFolder(String path) {
        mapleFolder = path;
    }

    public void buttonsOn() {
        nextButton.setEnabled(true);
        cancelButton.setEnabled(true);
        clearButton.setEnabled(true);
        // Back stays disabled on step one because there is no earlier step.
        if(!getName().equals("Act1")) {
          backButton.setEnabled(true);
        }
    }

    public void buttonsOff() {
        // Disables all four buttons, including Back, so no second press can start while a request
        // is running.
        nextButton.setEnabled(false);
        cancelButton.setEnabled(false);
        clearButton.setEnabled(false);
        backButton.setEnabled(false);
    }

    public void createMainFrame() {
        // With no host ID on a non-network install, the user is told and the window is closed or
        // the JVM exits before any layout is built.
        if(hostid==null && !isNetVer) {
            JOptionPane.showMessageDialog(null, System.getProperty("activation.error.NoHostID"), System.getProperty("activation.windowTitle.cancelled"), JOptionPane.INFORMATION_MESSAGE);
            if (Activate.modeact.equals("gui")) {
                ((Window)getTopLevelAncestor()).dispose();
            } else {
                System.exit(0);
            }
        }
        // The step name must be "Act1" before any button press, because every handler compares
        // against it.
        setName("Act1");
        setLayout(new BorderLayout());
        deckPanel = new JPanel();
        dealer=new CardLayout();
        deckPanel.setLayout(dealer);
        deckPanel.add("panelAct1",panelAct1);
        // The first card is shown first. The second card is added only later, after step one
        // succeeds.
        dealer.first(deckPanel);
        add(deckPanel, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();

        clearButton = new JButton (System.getProperty("activation.panelButton.Clear"));
        clearButton.addActionListener(this);
        cancelButton = new JButton (System.getProperty("activation.panelButton.Cancel"));
        cancelButton.addActionListener(this);
        backButton = new JButton (System.getProperty("activation.panelButton.Back"));
        backButton.setEnabled(false);
        backButton.addActionListener(this);
        nextButton = new JButton (System.getProperty("activation.panelButton.Next"));
        nextButton.addActionListener(this);

        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The glue pushes the buttons right, in the order Cancel, Clear, Back, Next. Back starts
        // disabled.
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(cancelButton);
        buttonPanel.add(clearButton);
        buttonPanel.add(backButton);
        buttonPanel.add(nextButton);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Accepts only ASCII digits and letters, so accented letters fail. An empty string passes
     * because the loop never runs, which is why Next checks for an empty key first.
     */
    private boolean isAlphaNumeric(String in_str_data)
    {
        char[] in_chr_data= null;
        if( in_str_data != null )
        {
            in_chr_data = in_str_data.toCharArray();
        }
        for ( int i = 0; i < in_chr_data.length; i++ )
        {
            if ( !((in_chr_data[i] >= '0' && in_chr_data[i] <= '9') ||
               (in_chr_data[i] >= 'A' && in_chr_data[i] <= 'Z') || 
               (in_chr_data[i] >= 'a' && in_chr_data[i] <= 'z')) )
            {
                return false;
            }
        }
        return true;
    }

    /**
     * The maple.bin.path property wins if set. Otherwise the jar's class-path entry is cut from
     * the previous ';' to the end of the jar name, made absolute, and stripped of the jar name.
     * "x.jar;C:\app\bin\mathdoc.jar" gives "C:\app\bin\". Only ';' is treated as a class-path
     * separator, and the result is null if the jar is absent.
     */
    public String getBinPath() {
          String jarFileName = "mathdoc.jar";
          String temp = System.getProperty("maple.bin.path");
          if (temp == null) { 
            String classPath = System.getProperty("java.class.path");
            int beginOffset = classPath.indexOf(jarFileName);
            if (beginOffset > 0) {
                int prevSeparator = classPath.substring(0, beginOffset).lastIndexOf(';');
                temp = classPath.substring(prevSeparator+1, beginOffset+jarFileName.length());
            } else if(beginOffset==0) {
              temp = classPath.substring(0, jarFileName.length());
            } 
            if(temp != null) { 
                File temp2 = new File(temp);
                temp = temp2.getAbsolutePath();
                temp = temp.substring(0, temp.length()-jarFileName.length());
            } 
          }
          return temp;
    }

    /**
     * Lets the user pick one product from a comma-separated code set. pcSetFinal runs parallel to
     * the combo items, so the selected index maps back to its code: with "12,15", picking the
     * second item sets productCode to "15". Any code whose name is "UNKNOWN" shows a message and
     * exits immediately. A non-numeric code throws from parseInt, and the caller's generic handler
     * reports it.
     */
    public void askForProduct(String pcSet) {
        JPanel panel = new JPanel();
        panel.setVisible(true);
        // The panel's size is pinned so the dialog stays a fixed width around a 300-pixel combo.
        panel.setSize(350, 50);
        panel.setMaximumSize(new Dimension(350, 50));
        panel.setMinimumSize(new Dimension(350, 50));
        panel.setPreferredSize(new Dimension(350, 50));
        JComboBox products = new JComboBox();
        products.setMaximumSize(new Dimension(300, 25));
        products.setMinimumSize(new Dimension(300, 25));
        products.setPreferredSize(new Dimension(300, 25));
        String[] pcTemp = pcSet.split(",");
        String pcSetFinal[] = new String[pcTemp.length];
        int counter = 0;
        for (int i = 0; i < pcSet.split(",").length; i++) {
          String temp = WMIProductCodes.getName(Integer.parseInt(pcTemp[i]));
          if (!temp.equals("UNKNOWN")) {
            products.addItem(temp);
            pcSetFinal[counter] = pcTemp[i];
            counter++;
          }
          else {
            JOptionPane.showMessageDialog(panelAct1.mainPanel, System.getProperty("activation.guiText.UnknownProduct"), System.getProperty("activation.windowTitle"), JOptionPane.INFORMATION_MESSAGE);
            System.exit(0);
          }
        }
        panel.add(products);
        // A null parent centres the dialog on screen. Any result other than OK, including closing
        // the window, is handled as a cancel.
        int result = JOptionPane.showConfirmDialog(null, panel, System.getProperty("activation.guiText.ChooseProduct"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
        if (result == JOptionPane.OK_OPTION) {
          productCode=pcSetFinal[products.getSelectedIndex()];
          panelAct1.setProductCode(productCode);
        }
        else {
            JOptionPane.showMessageDialog(panelAct1.mainPanel, System.getProperty("activation.ActivateLater"), System.getProperty("activation.windowTitle.cancelled"), JOptionPane.INFORMATION_MESSAGE);
            if (Activate.modeact.equals("gui")) {
                // Cancelling here ends activation the same way the Cancel button does.
                System.setProperty("maple.activate.cancelPressed", "true");
                ((Window)getTopLevelAncestor()).dispose();
            } else {
                System.exit(0);
            }
        }
    }
}
