/*
 * Drives the installer's activation step as a custom code panel. setupUI reads installer variables
 * into fields and calls Setup, which applies proxy settings, sends the activation request through
 * WMIPKeyCheck and branches on the reply. An "actpanel" reply builds an iaActivationGUIPanel1
 * form, and a "license" reply writes the returned license text into the license directory.
 * okToContinue validates that form, submits it with the encodedPassword Setup stored, and records
 * the entries in license/readme.txt. Results reach the installer through $ACTIVATE_FAILED$,
 * $ACTIVATE_FAILED_MESSAGE$, $SEGMENT$ and $VALID_VERSION$.
 */
package com.tallezo.activation;

import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class iaActivationGUI extends CustomCodePanel {



    /**
     * Parsed server reply from the last Setup call; panelAct2 is built from it.
     */
    private WMISOAPMessageParser userInfo = null;

    /**
     * Built by Setup only for an "actpanel" reply. okToContinue and valuesToFile read its parallel
     * arrays (fields, fieldType, fieldRequired, fieldDropDown, fieldCheckBox, fieldName,
     * promptValue), so they require Setup to have taken that branch.
     */
    private iaActivationGUIPanel1 panelAct2 = null;

    /**
     * False until the first setupUI; later calls clear the panel's children instead of rerunning
     * resource initialisation.
     */
    private boolean inited;

    private boolean isStandAlone;

    /**
     * Set by Setup from ProxySettings, or to "" when no proxy is used. It is passed to
     * WMIPKeyCheck and later to panelAct2.run in okToContinue.
     */
    private String encodedPassword = new String("");

    private String fSep = System.getProperty("file.separator");

    private String productCode = new String("");

    /**
     * Root whose license subfolder receives readme.txt and server-sent license files.
     */
    private String installPath = new String("");

    private String mapleFolder = new String("");

    /**
     * Raw $USER_PROXY_YES$ text; Setup parses it as an int.
     */
    private String proxyYes = new String("");

    private String purchaseKey = new String("");

    private String standAlone = new String("");

    private String hostid = new String("");

    /**
     * Reused for every message box; each dialog here uses alert level 64.
     */
    private ZGStandardDialog zgDialog;



    public iaActivationGUI() {

    }



    /**
     * Resource initialisation with the installer locale runs once. Later calls remove the previous
     * components so Setup can rebuild the panel. The first assignments below are overwritten by
     * the if/else blocks that follow: a non-empty $MAPLE_ACTIVATION_DIR$, $MAPLE_FOLDER$ or
     * $PRODUCT_CODE$ wins over the default.
     */
    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {

        if (inited) {

            removeAll();

        } else {

            // resource check

            new ResourceInit().init(customCodePanelProxy

                    .substitute("$INSTALLER_LOCALE$"));

        }

        inited = true;



        installPath = customCodePanelProxy.substitute("$USER_INSTALL_DIR$");

        mapleFolder = customCodePanelProxy.substitute("$USER_INSTALL_DIR$");

        productCode = System.getProperty("activation.productCode");



        if (!customCodePanelProxy.substitute("$MAPLE_ACTIVATION_DIR$").equals(

                "")) {

            installPath = customCodePanelProxy

                    .substitute("$MAPLE_ACTIVATION_DIR$");

        }

        else {

            installPath = customCodePanelProxy.substitute("$USER_INSTALL_DIR$");

        }



        if (!customCodePanelProxy.substitute("$MAPLE_FOLDER$").equals("")) {

            mapleFolder = customCodePanelProxy.substitute("$MAPLE_FOLDER$");

        }

        else {

            mapleFolder = customCodePanelProxy.substitute("$USER_INSTALL_DIR$");

        }

        if (!customCodePanelProxy.substitute("$PRODUCT_CODE$").equals("")) {

            productCode = customCodePanelProxy.substitute("$PRODUCT_CODE$");

        }

        else {

            productCode = System.getProperty("activation.productCode");

        }



        proxyYes = customCodePanelProxy.substitute("$USER_PROXY_YES$");

        purchaseKey = customCodePanelProxy.substitute("$USER_PURCHASE_CODE$");

        standAlone = customCodePanelProxy.substitute("$STANDALONE$");

        // Only the exact text "YES" sets isStandAlone; "yes" or an empty value clear it.
        if (standAlone.equals("YES")) {

            isStandAlone = true;

        }

        else {

            isStandAlone = false;

        }

        hostid = customCodePanelProxy.substitute("$HOSTID$");



        return Setup();

    }



    /**
     * Works in two stages. First, the user count field at getUserIndex must be non-empty and no
     * larger than promptValue at the same index. Both are parsed with Integer.parseInt, so
     * non-numeric text throws NumberFormatException, and either failure puts purchaseKey back into
     * fields[0]. Then the fields below totalFields are checked up to the first problem. The
     * resulting code selects a dialog or the submission.
     */
    public boolean okToContinue() {



        final String TEXTBOX = "TextBox";

        final String DROPDOWN = "DropDown";

        final String COUNTRY = "Country";

        // Local codes used only by the switch below; only their distinctness matters.
        final int ERROR_NOVALUE_REQUIRED = 97;

        final int ERROR_ILLEGAL_CHARACTERS = 98;

        final int ERROR_COUNTRY_NOT_SELECTED = 99;

        final int ERROR_NONE = 110;



        String titleText = System.getProperty("activation.windowTitle");



        if (panelAct2.fields[panelAct2.getUserIndex()].getText().length() <= 0) {

            zgDialog = new ZGStandardDialog(titleText, System

                    .getProperty("activation.InvalidValue"), System

                    .getProperty("activation.error.InvalidUserCount"));

            zgDialog.setAlertLevel(64);

            zgDialog.show();



            panelAct2.fields[0].setText(purchaseKey);

            return false;

        } else if (Integer.parseInt(panelAct2.fields[panelAct2.getUserIndex()]

                .getText()) > Integer

                .parseInt(panelAct2.promptValue[panelAct2.getUserIndex()])) {

            zgDialog = new ZGStandardDialog(titleText, System

                    .getProperty("activation.InvalidValue"),

                    System

                            .getProperty("activation.error.TooManyUserCount"));

            zgDialog.setAlertLevel(64);

            zgDialog.show();



            panelAct2.fields[0].setText(purchaseKey);

            return false;

        }



        int errorCode = ERROR_NONE;



        // Example: a required TextBox left blank gives 97 and stops the loop. A later Country
        // field still on its first entry is not reported until the blank is filled.
        for (int i = 0; i < panelAct2.totalFields; i++) {



            if (panelAct2.fieldType[i].equals(TEXTBOX)) {



                // If the field is empty, but required, show an warning.

                if (panelAct2.fieldRequired[i]

                        && panelAct2.fields[i].getText().length() == 0) {

                    errorCode = ERROR_NOVALUE_REQUIRED;

                    break;

                }



                // Any '<' or '>' in a text box is refused, whether the field is required or not.
                if (panelAct2.fields[i].getText().indexOf(">") != -1

                        || panelAct2.fields[i].getText().indexOf("<") != -1) {

                    errorCode = ERROR_ILLEGAL_CHARACTERS;

                    break;

                }



            }



            if (panelAct2.fieldType[i].equals(DROPDOWN)

                    || panelAct2.fieldType[i].equals(COUNTRY)) {



                // Country fields reject the first list entry regardless of fieldRequired. The < 0
                // test below covers dropdowns with no selection at all.
                if (panelAct2.fieldType[i].equals(COUNTRY)) {

                    if (panelAct2.fieldDropDown[i].getSelectedIndex() == 0) {

                        errorCode = ERROR_COUNTRY_NOT_SELECTED;

                        break;

                    }

                }



                if (panelAct2.fieldRequired[i]

                        && panelAct2.fieldDropDown[i].getSelectedIndex() < 0) {

                    errorCode = ERROR_NOVALUE_REQUIRED;

                    break;

                }



            }



        }



        switch (errorCode) {



            case ERROR_NOVALUE_REQUIRED:

                zgDialog = new ZGStandardDialog(titleText, System

                        .getProperty("activation.InvalidValue"), System

                        .getProperty("activation.error.NoValueForRequired.IA"));

                zgDialog.setAlertLevel(64);

                zgDialog.show();

                return false;



            case ERROR_COUNTRY_NOT_SELECTED:

                zgDialog = new ZGStandardDialog(titleText, System

                        .getProperty("activation.InvalidValue"), System

                        .getProperty("activation.error.DidNotSelectCountry"));

                zgDialog.setAlertLevel(64);

                zgDialog.show();

                return false;



            case ERROR_ILLEGAL_CHARACTERS:

                zgDialog = new ZGStandardDialog(titleText, System

                        .getProperty("activation.InvalidValue"), System

                        .getProperty("activation.error.IllegalChar"));

                zgDialog.setAlertLevel(64);

                zgDialog.show();

                return false;



            // run sends the form using encodedPassword from Setup. readme.txt is written on
            // success and on failure, so the entered values are kept after a failed activation. On
            // success the installer variables mark activation as not failed and carry the segment
            // number.
            case ERROR_NONE:

                try {

                    panelAct2.run(encodedPassword);

                    valuesToFile();

                    customCodePanelProxy.setVariable("$ACTIVATE_FAILED$",

                            "false");

                    customCodePanelProxy.setVariable("$SEGMENT$",

                            panelAct2.segmentNumber);

                    return true;

                } catch (WMISimpleException e) {

                    valuesToFile();

                    zgDialog = new ZGStandardDialog(titleText, System

                        .getProperty("activation.Error"), e.getMessage());

                    zgDialog.setAlertLevel(64);

                    zgDialog.show();

                    return false;

                }



            // errorCode only ever holds one of the four cases above, so this branch is not
            // reached.
            default:

                return false;



        }



    }



    /**
     * Overwrites <installPath>/license/readme.txt with fixed help text, then writes one name=value
     * line per form field. DropDown writes the selected item's text, Country maps the selected
     * index through WMIActivationConstants.countryFullName, EmailList and CheckBox write true or
     * false, and TextBox writes its text. Other types are skipped. An IOException is ignored, so a
     * missing license folder leaves no file.
     */
    public void valuesToFile() {

        PrintWriter out = null;

        String fieldValue = "none";

        String filename = installPath + fSep;

        filename += "license" + fSep + "readme.txt";



        try {

            out = new PrintWriter(new FileWriter(filename));

           

            out.println("If you did not successfully activate during installation, you");

            out.println("will be prompted to activate when you start Standard Worksheet Maple.");

            out.println("If you continue to have problems activating, please contact our");

            out.println("customer service department and supply them with a file called");

            out.println("soapfile.dat located in " + installPath + fSep + "license.");            

            out.println();

            out.println("You can contact Acme Software customer service using one of the methods listed below:");

            out.println();

            out.println("---------------------------");

            out.println("Phone: 1-800-555-0100 (US & Canada) ext. 100");

            out.println("Fax: +1 (555) 555-0199");

            out.println("Mail: 100 Example Street, Sampletown, Region, Country A1A 1A1");

            out.println("Email: support@acme.example");

            out.println("---------------------------");

            out.println();

            out.println("This is the information you entered during the activation");

            out.println("process that was used to generate this soapfile.dat file:");

            out.println();



            for (int i = 0; i < panelAct2.totalFields; i++) {

                if (panelAct2.fieldType[i].equals("DropDown")) {

                    fieldValue = panelAct2.fieldDropDown[i].getSelectedItem().toString();

                    out.println(panelAct2.fieldName[i] + "=" + fieldValue);

                }

                else if (panelAct2.fieldType[i].equals("Country")) {

                    fieldValue = WMIActivationConstants.countryFullName[panelAct2.fieldDropDown[i]

                            .getSelectedIndex()];

                    out.println(panelAct2.fieldName[i] + "=" + fieldValue);

                }

                else if (panelAct2.fieldType[i].equals("EmailList")

                        || panelAct2.fieldType[i].equals("CheckBox")) {

                    fieldValue = Boolean.toString(panelAct2.fieldCheckBox[i].isSelected());

                    out.println(panelAct2.fieldName[i] + "=" + fieldValue);

                }

                else if (panelAct2.fieldType[i].equals("TextBox")) {

                    fieldValue = panelAct2.fields[i].getText();

                    out.println(panelAct2.fieldName[i] + "=" + fieldValue);

                }

            }

            // Three more entries follow at indexes totalFields to totalFields+2, so fieldName and
            // promptValue must each hold at least totalFields+3 elements. Unlike the loop, these
            // print promptValue rather than a widget's state.
            out.println(panelAct2.fieldName[panelAct2.totalFields]

                    + "="

                    + panelAct2.promptValue[(panelAct2.totalFields)]);

            out.println(panelAct2.fieldName[panelAct2.totalFields + 1]

                    + "="

                    + panelAct2.promptValue[(panelAct2.totalFields + 1)]);

            out.println(panelAct2.fieldName[panelAct2.totalFields + 2]

                    + "="

                    + panelAct2.promptValue[(panelAct2.totalFields + 2)]);

            out.println();

            

        } catch (IOException ex) {

        } finally {

            if (out != null) {

                out.close();

            }

        }

    }



    /**
     * Canonicalises both paths, which resolves '..' segments, then walks upward from the file's
     * parent and returns true at the first ancestor equal to the folder. With folder
     * /opt/app/license/, "sub/a.lic" reaches /opt/app/license and gives true. "../a.lic" becomes
     * /opt/app/a.lic, whose parents /opt/app, /opt and / never match, so it gives false. An
     * IOException also gives false.
     */
    private static boolean isInsideFolder(String folder, String fileName) {

        try {

            File base = new File(folder).getCanonicalFile();

            File parent = new File(fileName).getCanonicalFile().getParentFile();

            while (parent != null) {

                if (parent.equals(base)) {

                    return true;

                }

                parent = parent.getParentFile();

            }

        } catch (IOException ex) {

        }

        return false;

    }



    public String getTitle() {

        return System

                .getProperty("activation.guiText.PersonalInfoWindowTitle.Installer");

    }



    /**
     * Returns true only when an "actpanel" reply produced a form with a positive promptValue at
     * the user index. Every other path returns false, including a completed license-file write. A
     * WMISimpleException anywhere inside becomes $ACTIVATE_FAILED$=true plus its error message;
     * other exceptions are not caught here.
     */
    public boolean Setup() {



        String titleText = System.getProperty("activation.productName") + " "

                + System.getProperty("activation.productVersion");



        // Remove surrounding whitespace from the title.



        titleText = titleText.trim();



        String proxyServer = "";

        String proxyPort = "";

        // $USER_PROXY_YES$ must parse as an int. 1 selects the proxy branch, and any other number
        // clears the proxy settings.
        int proxyYesValue = 1;



        String bm = "";

        WMIPKeyCheck myKey = null;



        try {



            // Use the proxy settings entered by the user.

            if (Integer.parseInt(proxyYes) == proxyYesValue) {



                // Credentials are joined as name:password when either part is non-empty, e.g.
                // "user" and "" give "user:". With both empty, bm stays "".
                if (!customCodePanelProxy.substitute("$USER_PROXY_NAME$")

                        .equals("")

                        || !customCodePanelProxy.substitute(

                                "$USER_PROXY_PASSWORD$").equals("")) {

                    bm = customCodePanelProxy.substitute("$USER_PROXY_NAME$")

                            + ":"

                            + customCodePanelProxy

                                    .substitute("$USER_PROXY_PASSWORD$");

                }



                proxyServer = customCodePanelProxy.substitute("$USER_PROXY_SERVER$");

                proxyPort = customCodePanelProxy.substitute("$USER_PROXY_PORT$");

                ProxySettings ps = new ProxySettings(true, proxyServer,

                        proxyPort, bm);



                // Both proxy calls run before WMIPKeyCheck is created and Activate is called. The
                // returned encoded value is kept for okToContinue's submission.
                encodedPassword = ps.setEncodedPassword();

                ps.setProxySettings();



            }

            // Otherwise clear any proxy settings.

            else {

                ProxySettings ps = new ProxySettings(false);

                encodedPassword = "";

                ps.setProxySettings();



            }



            // Initialize the wmipkeycheck object with the purchasekey.

            myKey = new WMIPKeyCheck(purchaseKey, hostid, encodedPassword,

                    productCode);

            myKey.Activate();



            userInfo = new WMISOAPMessageParser(myKey.soapMessage

                    .getSOAPResponse());



            // A response code other than 200 becomes a WMISimpleException whose text
            // WMISOAPMessageResponseCodes builds from the code and the parsed fault message. The
            // outer catch then reports it.
            if (myKey.soapMessage.getResponseCode() != 200) {



                WMISOAPMessageResponseCodes faultCode = new WMISOAPMessageResponseCodes(

                        myKey.soapMessage.getResponseCode(), userInfo

                                .getFaultMessage());

                throw new WMISimpleException(faultCode.responseMessage());



            }



            if (userInfo.whichServerMessage().equals("actpanel")) {



                // panel2

                // Is this a license server entity, and we are installing

                // single user capability

                if (userInfo.getNetworkSetting()) {

                    customCodePanelProxy.setVariable("$VALID_VERSION$", "false");

                    return false;

                }



                /**

                 * Get set up for the second panel

                 */



                this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));



                // Linux and Windows pass $PROC_TYPE$ to the form; every other OS uses the
                // constructor without it.
                if (System.getProperty("os.name").equals("Linux")) {



                    this.panelAct2 = new iaActivationGUIPanel1(this.installPath,

                            this.userInfo, this.mapleFolder,

                            customCodePanelProxy.substitute("$PROC_TYPE$"),

                            this.hostid);

                }

                else if (System.getProperty("os.name").startsWith("Windows")) {



                    this.panelAct2 = new iaActivationGUIPanel1(this.installPath,

                            this.userInfo, this.mapleFolder,

                            customCodePanelProxy.substitute("$PROC_TYPE$"),

                            this.hostid);

                }

                else {



                    this.panelAct2 = new iaActivationGUIPanel1(this.installPath,

                            this.userInfo, this.mapleFolder, this.hostid);

                }



                // This promptValue is the same bound okToContinue compares the user count against;
                // zero or less shows NoLicensesRemain and stops.
                if (Integer.parseInt(this.panelAct2.promptValue[this.panelAct2

                        .getUserIndex()]) <= 0) {

                    zgDialog = new ZGStandardDialog(titleText, System

                            .getProperty("activation.Error"), System

                            .getProperty("activation.error.NoLicensesRemain"));

                    zgDialog.setAlertLevel(64);

                    zgDialog.show();

                    return false;

                }



                this.panelAct2.fields[0].setText(this.purchaseKey);

                this.panelAct2.setBackground(Color.white);



                JPanel myPanel = new JPanel();

                myPanel.setLayout(new BorderLayout());

                myPanel.setBackground(Color.white);

                myPanel.add(this.panelAct2, BorderLayout.CENTER);



                // Forms with fewer than 10 fields are added directly. Ten or more go into a scroll
                // pane that always shows a vertical bar and never a horizontal one.
                if (panelAct2.totalFields < 10) {

                    this.add(myPanel);

                }

                else // add a scrollpane

                {

                    JScrollPane jscroll = new JScrollPane(myPanel);

                    jscroll.setBackground(Color.white);

                    jscroll

                            .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

                    jscroll

                            .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

                    this.add(jscroll);



                }

                customCodePanelProxy.setVariable("$ACTIVATE_FAILED$", "false");

                customCodePanelProxy.setVariable("$SEGMENT$",

                        panelAct2.segmentNumber);

                return true;



            }

            else if (userInfo.whichServerMessage().equals("license")) {

                // panel3

                try {

                    String licenseDir = null;

                    String fileName = null;

                    licenseDir = installPath

                            + System.getProperty("file.separator") + "license"

                            + System.getProperty("file.separator");

                    // An empty server filename falls back to the activation.singleUserLicense
                    // property. A server-supplied name is kept only if isInsideFolder places it
                    // below licenseDir, so "../x.lic" is refused.
                    if (userInfo.getLicenseFilename().equals("")) {

                        fileName = licenseDir;

                        fileName += System

                                .getProperty("activation.singleUserLicense");

                    }

                    else {

                        fileName = licenseDir + userInfo.getLicenseFilename();

                        if (!isInsideFolder(licenseDir, fileName)) {

                            throw new WMISimpleException(System

                                    .getProperty("activation.error.NoLicenseFilePermissions"));

                        }

                    }



                    WMITextWriter licenseFile = new WMITextWriter(fileName,

                            false);



                    licenseFile.write(userInfo.getResponseMessage());



                    customCodePanelProxy.setVariable("$ACTIVATE_FAILED$",

                            "false");

                    // Returns false even though $ACTIVATE_FAILED$ has just been set to false.
                    return false;

                }



                catch (WMISimpleException e) {

                    // Any WMISimpleException in this block, including the isInsideFolder refusal,
                    // is replaced by one with the NoLicenseFilePermissions text before the outer
                    // catch records it.
                    throw new WMISimpleException(System

                            .getProperty("activation.error.NoLicenseFilePermissions"));

                }



            }

            else {

                // Any other server message type returns false without setting installer variables.
                return false;

            }

        }



        catch (WMISimpleException e) {

            // The text stored for the installer comes from getErrorMessage, whereas okToContinue
            // shows getMessage.
            customCodePanelProxy.setVariable("$ACTIVATE_FAILED$", "true");

            customCodePanelProxy.setVariable("$ACTIVATE_FAILED_MESSAGE$", e

                    .getErrorMessage());

            return false;

        }



    }



}
