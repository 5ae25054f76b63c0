/*
 * Builds a Swing activation form from the field descriptions held by a WMISOAPMessageParser, then
 * turns the user's entries into a license map and passes it to WMIActivation. The constructor
 * copies the parser's parallel arrays (names, types, prompts, defaults, required flags, value
 * ids). It then lets valuesFromFile override prompt values from a readme.txt file, and only after
 * that calls buildGUI, so saved values appear as the initial entries. Every per-field array shares
 * one index: entry i of fieldName, fieldType and promptValue lines up with the widget stored at
 * fields[i], fieldDropDown[i] or fieldCheckBox[i]. Callers set the host id with setHostID and then
 * call one of the run overloads, which read the widgets back according to fieldType.
 */
package com.tallezo.activation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class WMIActivationGUIPanel2 extends JPanel
{
    /**
     * Holds the header and the field rows stacked vertically, and is the only child added to this
     * panel.
     */
    public JPanel mainPanel = new JPanel();
    public JScrollPane scrolledmainPanel;
    /**
     * At most one of fields, fieldDropDown or fieldCheckBox is filled for each index, chosen by
     * fieldType in buildGUI, so these three arrays cap the form at 50 indices.
     */
    public JTextField fields[] = new JTextField[50];
    /**
     * Shows the remaining activations, read-only, from the Users prompt value; it is placed on
     * screen only when networkSetting is true.
     */
    public JTextField availableUsers = new JTextField(15);
    public JLabel hostIDField = new JLabel();
    /**
     * The constructor replaces these 50-slot arrays with the parser's own. run writes HostID,
     * Platform and Network at indices totalFields to totalFields+2, so the parser's fieldName and
     * promptValue arrays need at least totalFields+3 slots.
     */
    public String fieldName[] = new String[50];
    public String fieldType[] = new String[50];
    public String promptName[] = new String[50];
    public String promptValue[] = new String[50];
    public String valueUNID[] = new String[50];
    public String defaultValue[] = new String[50];
    private String installPath ="";
    private String mapleFolder ="";
    /**
     * Stays null until setHostID is called, and run sends it as the HostID value.
     */
    private String hostIDvalue;
    public JComboBox fieldDropDown[] = new JComboBox[50];
    public JCheckBox fieldCheckBox[] = new JCheckBox[50];
    public boolean fieldRequired[] = new boolean[50];
    public boolean networkSetting;
    /**
     * Index of the field whose promptName is exactly "Users", found in buildGUI; it stays 0 when
     * there is none.
     */
    private int userIndex = 0;
    public int totalFields;
    /**
     * Count of EmailList fields, which are drawn as checkboxes below the grid rather than as grid
     * rows.
     */
    public int emailListFields;


    /**
     * The order matters: valuesFromFile writes into promptValue by matching fieldName, so it must
     * follow the copying of the parser arrays and come before buildGUI, which reads promptValue to
     * fill the widgets.
     */
    public WMIActivationGUIPanel2(String i_installPath, String i_mapleFolder, WMISOAPMessageParser activatePackage)
    {
        installPath = i_installPath;
        mapleFolder = i_mapleFolder;
        //Getting all values from the SOAPMessageParser
        fieldName = activatePackage.getFieldNames();
        fieldType = activatePackage.getFieldTypes();
        promptName = activatePackage.getPromptNames();
        promptValue = activatePackage.getPromptValues();
        defaultValue = activatePackage.getDefaultValues();
        totalFields = activatePackage.getTotalFields();
        fieldRequired = activatePackage.getFieldRequired();
        networkSetting = activatePackage.getNetworkSetting();
        emailListFields = activatePackage.getEmailListFields();
        valueUNID = activatePackage.getValueUNID();
        //Overriding prompt values with those saved in readme.txt
        valuesFromFile();
        //Building GUI
        buildGUI();
    }

    public void buildGUI()
    {
        String displayText = "";
        Border emptyBorder = BorderFactory.createEmptyBorder();
        // Required Fields
        final JPanel header = new JPanel();
        header.setLayout(new BorderLayout());
        header.setBorder(BorderFactory.createEmptyBorder(0,10,0,10));
        final JLabel headerLabel = new JLabel(System.getProperty("activation.guiText.RequiredHeader"));
        headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
        header.add(headerLabel);
        final JPanel requiredPanel = new JPanel();
        // Counts one row for each non-EmailList index from 0 upward plus one for the
        // operating-system row, and networkSetting adds two. Height is fixed at 24 pixels per row,
        // e.g. 12 fields with 2 EmailList and no network give 11 rows and 264 pixels.
        int rows = (totalFields + 1) - emailListFields;
        if (networkSetting==true)
            rows = rows + 2;
        requiredPanel.setLayout(new GridLayout(rows,2));
        requiredPanel.setBorder(BorderFactory.createEmptyBorder(10,10,0,10));
        // Each label is the Required or Normal property text, then the prompt (with an asterisk
        // when required), then a closing </b></font>.
        requiredPanel.add(new JLabel(System.getProperty("activation.guiText.Required") + (System.getProperty("activation.guiText.PurchaseCode") + "*") + "</b></font>"));
        requiredPanel.setMaximumSize(new Dimension(350, 24*rows));
        requiredPanel.setPreferredSize(new Dimension(350, 24*rows));
        requiredPanel.setMinimumSize(new Dimension(350, 24*rows));
        // Row 0 is the purchase code, a bold, borderless, read-only text field. Its type is forced
        // to TextBox so that index 0 is treated as a text field like the rest.
        fields[0] = new JTextField(0);
        fields[0].setHorizontalAlignment(javax.swing.JTextField.LEFT);
        fields[0].setEditable(false);
        fields[0].setBorder(emptyBorder);
        fields[0].setFont(new Font(null, Font.BOLD, 12));
        fieldType[0]="TextBox";
        requiredPanel.add(fields[0]);

        // Index 0 was built above; EmailList entries match no branch here and are handled after
        // the loop.
        for (int i=1; i<totalFields; i++)
        {
            if (fieldType[i].equals("TextBox"))
            {
                fields[i] = new JTextField(0);
                fields[i].setHorizontalAlignment(javax.swing.JTextField.LEFT);
                fields[i].setText(promptValue[i]);
                fields[i].setCaretPosition(0);
                // Prompts containing "Users" are left off the grid unless networkSetting is true,
                // but the text field is still created so run can read it.
                if (promptName[i].indexOf("Users")==-1 || networkSetting==true)
                {
                    // The Users prompt takes two rows: the activations left, shown read-only from
                    // promptValue, and the activations needed, an editable field that starts at
                    // "0".
                    if (promptName[i].equals("Users"))
                    {
                        displayText = (System.getProperty("activation.guiText.Normal") + System.getProperty("activation.guiText.ActivationsLeft") + "</b></font>");
                        requiredPanel.add(new JLabel(displayText));
                        availableUsers.setEditable(false);
                        availableUsers.setBorder(emptyBorder);
                        availableUsers.setFont(new Font(null, Font.BOLD, 12));
                        availableUsers.setText(promptValue[i]);
                        requiredPanel.add(availableUsers);
                        if (fieldRequired[i])
                            displayText = (System.getProperty("activation.guiText.Required") + (System.getProperty("activation.guiText.ActivationsNeeded") + "*") + "</b></font>");
                        else
                            displayText = (System.getProperty("activation.guiText.Normal") + (System.getProperty("activation.guiText.ActivationsNeeded")) + "</b></font>");
                        requiredPanel.add(new JLabel(displayText));
                        fields[i].setText("0");
                        requiredPanel.add(fields[i]);
                    }
                    else
                    {
                        if (fieldRequired[i])
                        {
                            displayText = (System.getProperty("activation.guiText.Required") + (promptName[i] + "*") + "</b></font>");
                        }
                        else
                            displayText = (System.getProperty("activation.guiText.Normal") + promptName[i] + "</b></font>");
                        requiredPanel.add(new JLabel(displayText));
                        requiredPanel.add(fields[i]);
                    }
                }
                // Recorded even when the row is hidden, so getUserIndex and setValues still find
                // the field.
                if (promptName[i].equals("Users"))
                    userIndex = i;
            }
            else if (fieldType[i].equals("Country"))
            {
                // The Country label is always marked required, whatever fieldRequired says.
                fieldDropDown[i] = new JComboBox(WMIActivationConstants.countryFullName);
                displayText = (System.getProperty("activation.guiText.Required") + promptName[i] + "*") + "</b></font>";
                fieldDropDown[i].setSelectedIndex(0);
                // promptValue may be a full country name or an abbreviation. setSelectedItem
                // handles the first case, and the search of the first 239 countryAbbrv entries
                // maps an abbreviation to the full name at the same index, e.g. a match at
                // position 37 selects countryFullName[37]. With no match, index 0 stays selected.
                if (promptValue[i]!=null && promptValue[i].length()>0)
                {
                    fieldDropDown[i].setSelectedItem(promptValue[i]);
                    int countryIndex = 0;
                    while (countryIndex<239 && !(WMIActivationConstants.countryAbbrv[countryIndex].equals(promptValue[i])))
                        countryIndex++;
                    if (countryIndex != 239)
                        fieldDropDown[i].setSelectedItem(WMIActivationConstants.countryFullName[countryIndex]);
                }
                requiredPanel.add(new JLabel(displayText));
                fieldDropDown[i].setSize(10, 10);
                requiredPanel.add(fieldDropDown[i]);

            }
            else if (fieldType[i].equals("DropDown"))
            {
                // Items come from defaultValue split on commas, so "A,B,C" gives three. A single
                // item is selected outright; otherwise the selection is cleared and promptValue is
                // chosen only if it equals an item, leaving nothing selected otherwise.
                fieldDropDown[i] = new JComboBox(defaultValue[i].split(","));
                if (fieldRequired[i])
                    displayText = (System.getProperty("activation.guiText.Required") + promptName[i] + "*") + "</b></font>";
                else
                    displayText = (System.getProperty("activation.guiText.Normal") + promptName[i] + "</b></font>");
                if (fieldDropDown[i].getItemCount()==1)
                    fieldDropDown[i].setSelectedIndex(0);
                else
                {
                    fieldDropDown[i].setSelectedIndex(-1);
                    fieldDropDown[i].setSelectedItem(promptValue[i]);
                }
                requiredPanel.add(new JLabel(displayText));
                requiredPanel.add(fieldDropDown[i]);
            }
            else if (fieldType[i].equals("CheckBox"))
            {
                if (fieldRequired[i])
                    displayText = (System.getProperty("activation.guiText.Required") + promptName[i] + "*") + "</b></font>";
                else
                    displayText = (System.getProperty("activation.guiText.Normal") + promptName[i] + "</b></font>");
                // Boolean.valueOf gives true only for "true" in any letter case, so any other
                // default, blank included, starts unchecked.
                fieldCheckBox[i] = new JCheckBox("", Boolean.valueOf(defaultValue[i].trim()).booleanValue());
                requiredPanel.add(new JLabel(displayText));
                requiredPanel.add(fieldCheckBox[i]);
            }

        }

        // The last grid row shows the os.name property as plain text.
        displayText = (System.getProperty("activation.guiText.Normal") + System.getProperty("activation.guiText.OperatingSystem") + "</b></font>");
        requiredPanel.add(new JLabel(displayText));
        requiredPanel.add(new JLabel(System.getProperty("activation.guiText.Normal") + System.getProperty("os.name") + "</b></font>"));

        final JPanel moreInfoPanel = new JPanel();
        // One row per EmailList field; each becomes a checkbox labelled with its prompt and
        // checked by default.
        moreInfoPanel.setLayout(new GridLayout(emailListFields,1));
        moreInfoPanel.setBorder(BorderFactory.createEmptyBorder(10,50,20,20));
        if (emailListFields!=0)
        {
            for (int i=1; i<totalFields; i++)
            {
                if (fieldType[i].equals("EmailList"))
                {
                    fieldCheckBox[i] = new JCheckBox(promptName[i], true);
                    moreInfoPanel.add(fieldCheckBox[i]);
                }
            }
        }

        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

        mainPanel.add(header);
        // Forms with fewer than 18 fields are added directly. Longer forms, and every form under
        // Mac OS X with Japanese as the user language, go inside a fixed-size scroll pane instead.
        if (totalFields<18 && (System.getProperty("os.name").equals("Mac OS X") && System.getProperty("user.language").equals("ja")) == false)
        {
            mainPanel.add(requiredPanel);
            if (emailListFields!=0)
            {
                try
                {
                    // The explanatory text comes from the activation.checkBoxText property; if the
                    // HTML pane cannot be built, the user sees a general-error dialog and the JVM
                    // exits.
                    final HtmlViewPane moreInfoLabel = new HtmlViewPane("<html><body><font style='font-family: arial;' size='-1'>" + System.getProperty("activation.checkBoxText") + "</font><br style='font-family: arial;'></body></html>");
                    moreInfoLabel.setBackground(mainPanel.getBackground());
                    moreInfoLabel.setBorder(BorderFactory.createEmptyBorder(0,50,0,50));
                    mainPanel.add(moreInfoLabel);
                }
                catch(Exception ee)
                {
                    JOptionPane.showMessageDialog(null, System.getProperty("activation.error.GeneralError"), System.getProperty("activation.windowTitle.cancelled"), JOptionPane.INFORMATION_MESSAGE);
                    System.exit(0);
                }
                mainPanel.add(moreInfoPanel);
            }
        }
        else
        {
            final JPanel mainSubPanel = new JPanel();
            mainSubPanel.setLayout(new BoxLayout(mainSubPanel, BoxLayout.Y_AXIS));
            mainSubPanel.add(requiredPanel);
            if (emailListFields!=0)
            {
                try
                {
                    final HtmlViewPane moreInfoLabel = new HtmlViewPane("<html><body><font style='font-family: arial;' size='-1'>" + System.getProperty("activation.checkBoxText") + "</font><br style='font-family: arial;'></body></html>");
                    moreInfoLabel.setBackground(mainPanel.getBackground());
                    moreInfoLabel.setBorder(BorderFactory.createEmptyBorder(0,65,0,5));
                    mainSubPanel.add(moreInfoLabel);
                }
                catch(Exception ee)
                {
                    JOptionPane.showMessageDialog(null, System.getProperty("activation.error.GeneralError"), System.getProperty("activation.windowTitle.cancelled"), JOptionPane.INFORMATION_MESSAGE);
                    System.exit(0);
                }
                // In the scrolled layout the checkbox panel's border is reset to the same 65-pixel
                // left inset as the text above it.
                moreInfoPanel.setBorder(BorderFactory.createEmptyBorder(10,65,0,5));
                mainSubPanel.add(moreInfoPanel);
            }
            JScrollPane scrollPane = new JScrollPane(mainSubPanel);
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            // The vertical bar is always shown and the horizontal bar never, so rows stay within
            // the 495-pixel width. The height is 440 pixels on Japanese Mac OS X and 500 pixels
            // otherwise.
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            if (System.getProperty("os.name").equals("Mac OS X") && System.getProperty("user.language").equals("ja"))
            {
                scrollPane.setMaximumSize(new Dimension(495, 440));
                scrollPane.setPreferredSize(new Dimension(495, 440));
                scrollPane.setMinimumSize(new Dimension(495, 440));

            }
            else
            {
                scrollPane.setMaximumSize(new Dimension(495, 500));
                scrollPane.setPreferredSize(new Dimension(495, 500));
                scrollPane.setMinimumSize(new Dimension(495, 500));
            }
            scrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.black));
            mainPanel.add(scrollPane);
        }
        add(mainPanel);
    }

    /**
     * Builds the license map from the form and runs activation. setHostID should be called first,
     * or HostID is sent as null.
     */
    public void run(String productID)throws WMISimpleException
    {
        //Adding hostID
        fieldName[totalFields] = "HostID";
        promptValue[totalFields] = hostIDvalue;
        // Unless installPath is "." or launcher mode is active, the last path component is
        // dropped. Because installPath is a field, each further call shortens it again. Example:
        // "/opt/app/bin" becomes "/opt/app", giving copyPath "/opt/app/license/" and fileName
        // "/opt/app/license/soapfile.dat"; with "." the file is soapfile.dat directly under ".".
        if (!installPath.equals(".") && !Activate.modeact.equals("launcher"))
        {
            int indx =  installPath.lastIndexOf(System.getProperty("file.separator"));
            if (indx>0)
                installPath = installPath.substring(0,indx);
        }
        String copyPath = installPath + System.getProperty("file.separator");
        if (!installPath.equals("."))
            copyPath = copyPath + "license" + System.getProperty("file.separator");
        String fileName = copyPath + "soapfile.dat";

        int ii = 0;
        HashMap license = new HashMap();
        //Adding Platform
        fieldName[totalFields + 1] = "Platform";
        // On Linux the architecture is appended in upper case, e.g. "Linux AMD64"; other systems
        // send os.name alone.
        if (java.lang.System.getProperty("os.name").equals("Linux"))
            promptValue[totalFields + 1] = java.lang.System.getProperty("os.name") + " " + java.lang.System.getProperty("os.arch").toUpperCase();
        else
            promptValue[totalFields + 1] = java.lang.System.getProperty("os.name");
        fieldName[totalFields + 2] = "Network";
        if (networkSetting==true)
            promptValue[totalFields + 2] = "true";
        else
            promptValue[totalFields + 2] = "false";

        // HostID, Platform and Network go in as plain strings, before the form fields.
        license.put(fieldName[totalFields], promptValue[totalFields]);
        license.put(fieldName[totalFields + 1], promptValue[totalFields + 1]);
        license.put(fieldName[totalFields + 2], promptValue[totalFields + 2]);

        for (ii=0; ii<totalFields; ii++)
        {
            // Users and PurchaseCode map to the bare text of their text field. Every other field
            // maps to a two-element array of the entered value and its valueUNID entry.
            if (fieldName[ii].equals("Users")==false && fieldName[ii].equals("PurchaseCode")==false)
            {
                String[] values = new String[2];
                // Reads the widget that buildGUI made for this fieldType. DropDown gives the
                // selected item text; Country gives the abbreviation at the same index as the
                // selected full name; checkbox types give "true" or "false"; TextBox gives the
                // field text. Any other type leaves values[0] null.
                if (fieldType[ii].equals("DropDown"))
                    values[0] = fieldDropDown[ii].getSelectedItem().toString();
                else if (fieldType[ii].equals("Country"))
                    values[0] = WMIActivationConstants.countryAbbrv[fieldDropDown[ii].getSelectedIndex()];
                else if (fieldType[ii].equals("EmailList") || fieldType[ii].equals("CheckBox"))
                    values[0] = Boolean.toString(fieldCheckBox[ii].isSelected());
                else if (fieldType[ii].equals("TextBox"))
                    values[0] = fields[ii].getText();
                values[1] = valueUNID[ii];
                license.put(fieldName[ii], values);
            }
            else
                license.put(fieldName[ii], fields[ii].getText());
        }
        WMIActivation activate = new WMIActivation(license, copyPath, fileName, productID, networkSetting);
        try
        {
            activate.Activate();
        }
        catch(WMISimpleException ex)
        {
            // Only the message is carried into the new exception, so the original stack trace is
            // lost.
            throw new WMISimpleException(ex.getErrorMessage());
        }

    }

    /**
     * Runs the same steps as run(String), and also passes maintenance and activePrds to
     * WMIActivation. A change to one overload needs the matching change in the other.
     */
    public void run(String productID, String maintenance, String activePrds)throws WMISimpleException
    {
        fieldName[totalFields] = "HostID";
        promptValue[totalFields] = hostIDvalue;
        if (!installPath.equals(".") && !Activate.modeact.equals("launcher"))
        {
            int indx =  installPath.lastIndexOf(System.getProperty("file.separator"));
            if (indx>0)
                installPath = installPath.substring(0,indx);
        }
        String copyPath = installPath + System.getProperty("file.separator");
        if (!installPath.equals("."))
            copyPath = copyPath + "license" + System.getProperty("file.separator");
        String fileName = copyPath + "soapfile.dat";
        
        int ii = 0;
        HashMap license = new HashMap();
        //Adding Platform
        fieldName[totalFields + 1] = "Platform";
        if (java.lang.System.getProperty("os.name").equals("Linux"))
            promptValue[totalFields + 1] = java.lang.System.getProperty("os.name") + " " + java.lang.System.getProperty("os.arch").toUpperCase();
        else
            promptValue[totalFields + 1] = java.lang.System.getProperty("os.name");
        fieldName[totalFields + 2] = "Network";
        if (networkSetting==true)
            promptValue[totalFields + 2] = "true";
        else
            promptValue[totalFields + 2] = "false";

        license.put(fieldName[totalFields], promptValue[totalFields]);
        license.put(fieldName[totalFields + 1], promptValue[totalFields + 1]);
        license.put(fieldName[totalFields + 2], promptValue[totalFields + 2]);

        for (ii=0; ii<totalFields; ii++)
        {
            if (fieldName[ii].equals("Users")==false && fieldName[ii].equals("PurchaseCode")==false)
            {
                String[] values = new String[2];
                if (fieldType[ii].equals("DropDown"))
                    values[0] = fieldDropDown[ii].getSelectedItem().toString();
                else if (fieldType[ii].equals("Country"))
                    values[0] = WMIActivationConstants.countryAbbrv[fieldDropDown[ii].getSelectedIndex()];
                else if (fieldType[ii].equals("EmailList") || fieldType[ii].equals("CheckBox"))
                    values[0] = Boolean.toString(fieldCheckBox[ii].isSelected());
                else if (fieldType[ii].equals("TextBox"))
                    values[0] = fields[ii].getText();
                values[1] = valueUNID[ii];
                license.put(fieldName[ii], values);
            }
            else
                license.put(fieldName[ii], fields[ii].getText());
        }
        // This WMIActivation constructor takes the maintenance and activePrds arguments as well as
        // the license map, paths, product id and network flag.
        WMIActivation activate = new WMIActivation(license, copyPath, fileName, productID, maintenance, activePrds, networkSetting);
        try
        {
            activate.Activate();
        }
        catch(WMISimpleException ex)
        {
            throw new WMISimpleException(ex.getErrorMessage());
        }
    }

    /**
     * A value of 0 means no Users prompt was found, and 0 is also the purchase-code index.
     */
    public int getUserIndex()
    {
        return userIndex;
    }

    /**
     * Resets the activations-needed field to "0". With no Users field, userIndex is 0 and the
     * purchase-code field gets the text instead.
     */
    public void setValues()
    {
            fields[userIndex].setText("0");
    }

    public void setHostID(String i_hostID)
    {
        hostIDvalue = i_hostID;
    }

    public String getHostID()
    {
        return hostIDvalue;
    }

    /**
     * Restores indices 1 to totalFields-1 to their prompt values, including any read from
     * readme.txt, then focuses the first row after the purchase code. The Users field therefore
     * returns to its promptValue, not "0".
     */
    public void resetValues()
    {
        for (int i=1; i<totalFields; i++)
            fields[i].setText(promptValue[i]);
        fields[1].grabFocus();
    }

    /**
     * Precondition: the button's model must be a DefaultButtonModel that belongs to a ButtonGroup.
     * The answer comes from the group's selection, not from the button.
     */
    public static boolean isSelected(JRadioButton radioButton)
    {
        final DefaultButtonModel buttonModel = (DefaultButtonModel)radioButton.getModel();
        return buttonModel.getGroup().isSelected(buttonModel);
    }

    /**
     * Overwrites promptValue entries with values saved in readme.txt. A missing or unreadable file
     * is ignored, and the parser's values remain.
     */
    public void valuesFromFile()
    {
        String sep = System.getProperty("file.separator");
        String fName = "";
        boolean found = true;
        //Setting location of readme.txt file
        if (!mapleFolder.equals("."))
        {
            if (!Activate.modeact.equals("launcher"))
            {
                int indx =  mapleFolder.lastIndexOf(System.getProperty("file.separator"));
                if (indx>0)
                    mapleFolder = mapleFolder.substring(0,indx);
            }
            fName = mapleFolder + sep + "license" + sep + "readme.txt";
        }
        else fName = mapleFolder + sep + "readme.txt";

        int currentField = 0;
        try
        {
            File f = new File(fName);
            BufferedReader bufReader = new BufferedReader(new FileReader(fName));
            String inputLine;
            while ((inputLine = bufReader.readLine()) != null)
            {
                // Lines without '=' are skipped, and the split is at the first '=', so "Note=a=b"
                // gives the name Note and the value "a=b".
                int equalPos = inputLine.indexOf("=");
                if (equalPos != -1)
                {
                    String pName = inputLine.substring(0, equalPos);
                    String pValue = inputLine.substring(equalPos + 1);
                    found = true;
                    currentField = 0;
                    // The names Network, Platform, PurchaseCode, HostID and Users, in any letter
                    // case, are never taken from the file.
                    if (pName.equalsIgnoreCase("Network")==false && pName.equalsIgnoreCase("Platform")==false && pName.equalsIgnoreCase("PurchaseCode")==false && pName.equalsIgnoreCase("HostID")==false && pName.equalsIgnoreCase("Users")==false)
                    {
                        // Scans fieldName from index 0 for the first case-insensitive match and
                        // stores the trimmed value, so "company= Acme " sets a field named Company
                        // to "Acme". A blank value changes nothing, and a name repeated in the
                        // file keeps its last non-blank value.
                        do
                        {
                            if (fieldName[currentField].equalsIgnoreCase(pName) && pValue.trim().length()!=0)
                            {
                                promptValue[currentField] = pValue.trim();
                                found = false;
                            }
                            else
                                currentField++;
                        }
                        while (found && (currentField<totalFields));
                    }
                }
            }
        }
        catch(Exception e)
        {
        }
    }
}
