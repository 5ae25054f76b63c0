package com.tallezo.activation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class iaActivationGUIPanel1 extends JPanel
{

    /***
     * Activation GUI panel containing fields for the customer information.
     *
     * @param   installPath   directory where license is written to, this is not the same as the maplepath
     * @param   userInfo    WMISOAPMessageParser object containing the user information fields
     * @param   mapleFolder   full path of the maple folder, used to locate the readme file
     * @param   hostid  string based hostid
     *
     */
    public iaActivationGUIPanel1(String installPath, WMISOAPMessageParser userInfo, String mapleFolder, String hostid)
    {
        // The arrays from the parser replace the 50-element defaults below, so their lengths are
        // whatever the parser returns.
        this.installPath = installPath;
        this.mapleFolder = mapleFolder;
        this.hostid = hostid;
        this.fieldName = userInfo.getFieldNames();
        this.fieldType = userInfo.getFieldTypes();
        this.promptName = userInfo.getPromptNames();
        this.promptValue = userInfo.getPromptValues();
        this.defaultValue = userInfo.getDefaultValues();
        this.totalFields = userInfo.getTotalFields();
        this.fieldRequired = userInfo.getFieldRequired();
        this.networkSetting = userInfo.getNetworkSetting();
        this.emailListFields = userInfo.getEmailListFields();
        this.valueUNID = userInfo.getValueUNID();
        this.segmentNumber = userInfo.getSegmentNumber();
        // This must run before buildGUI(), because buildGUI() fills the text boxes and selections
        // from promptValue, which valuesFromFile() may overwrite with values from the readme file.
        valuesFromFile();
        buildGUI();

    }

    /***
     * Activation GUI panel containing fields for the customer information.
     *
     * @param   installPath   directory where license is written to, this is not the same as the maplepath
     * @param   userInfo    WMISOAPMessageParser object containing the user information fields
     * @param   mapleFolder   full path of the maple folder, used to locate the readme file
     * @param   linuxtype   the name of the linux platform currently being used
     * @param   hostid  string based hostid
     */
    public iaActivationGUIPanel1(String installPath, WMISOAPMessageParser userInfo, String mapleFolder, String linuxtype, String hostid)
    {
        this.installPath = installPath;
        this.mapleFolder = mapleFolder;
        this.linuxtype = linuxtype;
        this.hostid = hostid;
        this.fieldName = userInfo.getFieldNames();
        this.fieldType = userInfo.getFieldTypes();
        this.promptName = userInfo.getPromptNames();
        this.promptValue = userInfo.getPromptValues();
        this.defaultValue = userInfo.getDefaultValues();
        this.totalFields = userInfo.getTotalFields();
        this.fieldRequired = userInfo.getFieldRequired();
        this.networkSetting = userInfo.getNetworkSetting();
        this.emailListFields = userInfo.getEmailListFields();
        this.valueUNID = userInfo.getValueUNID();
        this.segmentNumber = userInfo.getSegmentNumber();
        valuesFromFile();
        buildGUI();

    }

    /***
     * Creates the GUI and adds the components of the fields to the GUI panel.
     */
    public void buildGUI(){
        JLabel pLabel, requiredLabel;
        String labelString = "";
        /* Required empty border */
        Border adjustBorder = BorderFactory.createEmptyBorder();

        // Instantiate the required text label for the you will need to fill out panel
        JPanel panelLabelsRequired = new JPanel();

        panelLabelsRequired.setBackground(Color.white);

        panelLabelsRequired.setLayout(new BorderLayout());
        panelLabelsRequired.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));

        requiredLabel = new JLabel(System.getProperty("activation.guiText.RequiredHeader"));
        // Add the required label panel to the GUI
        panelLabelsRequired.add(requiredLabel);

        // Instantiate the fields panel and the fields that are to go in that panel
        JPanel panelLabels = new JPanel();

        panelLabels.setBackground(Color.white);

        panelLabels.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 10));
        // Framework for table we will place fields in
        panelLabels.setLayout(new GridLayout((totalFields + 1 - emailListFields), 2));

        // Creates the first read only row, Purchase Code

            pLabel = new JLabel(System.getProperty("activation.guiText.Required.Installer") +
                                System.getProperty("activation.guiText.PurchaseCode") + "*</b></font>");
            panelLabels.add(pLabel);

            // Each grid row is 24 pixels high. The rows are the Purchase Code row, one row for
            // every field from index 1 that is not an EmailList, and the OS row. That gives
            // totalFields + 1 - emailListFields; for example, 8 fields with 2 email lists make 7
            // rows and a height of 168.
            panelLabels.setMaximumSize(new Dimension(325, 24*(totalFields + 1 - emailListFields)));
            panelLabels.setPreferredSize(new Dimension(325, 24*(totalFields + 1 - emailListFields)));
            panelLabels.setMinimumSize(new Dimension(325, 24*(totalFields + 1 - emailListFields)));

            fields[0] = new JTextField(0);
            fields[0].setHorizontalAlignment(SwingConstants.LEFT);
            fields[0].setEditable(false);
            fields[0].setBorder(adjustBorder);
            fields[0].setBackground(Color.white);
            // Index 0 is always treated as a read-only text box, whatever type the parser
            // reported. Its text is only set through setValue.
            fieldType[0] = "TextBox";
            panelLabels.add(fields[0]);

        // Iterates over the fields initializing them to type based values
            for(int j=1; j<totalFields; j++){

                if(fieldType[j].equals("TextBox")){
                    fields[j] = new JTextField(0);
                    fields[j].setHorizontalAlignment(SwingConstants.LEFT);
                    fields[j].setText(promptValue[j]);
                    fields[j].setCaretPosition(0);
                    // Do not display the users field for non-networked
                    if( (promptName[j].indexOf("Users")==-1)  || networkSetting ){
                        if(fieldRequired[j]){
                            labelString = System.getProperty("activation.guiText.Required.Installer") + promptName[j]+"*</b></font>";
                        }else{
                            labelString = System.getProperty("activation.guiText.Normal.Installer") + promptName[j]+"</b></font>";
                        }
                        pLabel = new JLabel(labelString);
                        panelLabels.add(pLabel);
                        panelLabels.add(fields[j]);
                    }
                    // userIndex is recorded even when the Users row is hidden. This needs an exact
                    // name match, while hiding only needs "Users" to appear somewhere in the name.
                    if(promptName[j].equals("Users")){
                        userIndex=j;
                    }
                } // Check for country
                else if(fieldType[j].equals("Country")){
                    fieldDropDown[j] = new JComboBox<String>(WMIActivationConstants.countryFullName);
                    labelString = System.getProperty("activation.guiText.Required.Installer") + promptName[j]+"*</b></font>";
                    // Start from the first country. If promptValue is a full name, setSelectedItem
                    // picks it. If not, the loop below tries it as an abbreviation. If neither
                    // matches, the first country stays selected, because a non-editable combo box
                    // ignores items that are not in its list.
                    fieldDropDown[j].setSelectedIndex(0);
                    if ((promptValue[j] != null) && (promptValue[j].length() > 0)){
                       fieldDropDown[j].setSelectedItem(promptValue[j]);
                        int k = 0;
                        // Look up the full country name for an abbreviated value
                        for (k=0; k < 239 &&
                                    !WMIActivationConstants.countryAbbrv[k].equals(promptValue[j]); k++);
                        if (k != 239){
                            fieldDropDown[j].setSelectedItem(WMIActivationConstants.countryFullName[k]);
                        }
                    }
                    pLabel = new JLabel(labelString);
                    panelLabels.add(pLabel);
                    panelLabels.add(fieldDropDown[j]);

                } // Check for drop-down
                else if(fieldType[j].equals("DropDown")){
                      fieldDropDown[j] = new JComboBox<String>(defaultValue[j].split(","));
                      if(fieldRequired[j]){
                        labelString = System.getProperty("activation.guiText.Required.Installer") + promptName[j]+"*</b></font>";
                      }else{
                        labelString = System.getProperty("activation.guiText.Normal.Installer") + promptName[j]+"</b></font>";
                      }
                      // A drop-down with a single option is preselected. Otherwise selection is
                      // cleared and is only restored if promptValue exactly matches one of the
                      // comma-separated options.
                      if (fieldDropDown[j].getItemCount() == 1){
                        fieldDropDown[j].setSelectedIndex(0);
                      }else{
                        fieldDropDown[j].setSelectedIndex(-1);
                        fieldDropDown[j].setSelectedItem(promptValue[j]);
                    }
                    pLabel = new JLabel(labelString);
                    panelLabels.add(pLabel);
                    panelLabels.add(fieldDropDown[j]);
                } else if(fieldType[j].equals("CheckBox")){
                    if (fieldRequired[j]){
                        labelString = System.getProperty("activation.guiText.Required.Installer") + promptName[j]+"*</b></font>";
                    } else {
                        labelString = System.getProperty("activation.guiText.Normal.Installer") + promptName[j]+"</b></font>";
                    }
                    // Only "true", in any letter case, after trimming, gives a checked box; any
                    // other default leaves it unchecked.
                    fieldCheckBox[j] =  new JCheckBox("",Boolean.valueOf(defaultValue[j].trim()).booleanValue());
                    fieldCheckBox[j].setBackground(Color.white);
                    pLabel = new JLabel(labelString);
                    panelLabels.add(pLabel);
                    panelLabels.add(fieldCheckBox[j]);
                }
            }

            // This assumes the field at index 1 is a TextBox, because fields[] only holds
            // JTextFields for that type.
            fields[1].grabFocus();


            // Last read-only row, OS
            pLabel = new JLabel(System.getProperty("activation.guiText.Normal.Installer") + System.getProperty("activation.guiText.OperatingSystem") +"</b></font>");
            panelLabels.add(pLabel);
            pLabel = new JLabel(System.getProperty("activation.guiText.Normal.Installer") + System.getProperty("os.name") +"</b></font>");
            panelLabels.add(pLabel);

        // Instantiate the checkbox panel
        JPanel checkboxPanel = new JPanel();
        // With no email list fields, GridLayout gets 0 rows, meaning any number of rows, and this
        // panel is never added.
        checkboxPanel.setLayout(new GridLayout(emailListFields, 1));
        checkboxPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        checkboxPanel.setBackground(Color.white);

        // Fill the checkbox panel
        if(emailListFields!=0){
            for(int k=1; k<totalFields; k++) {
                if(fieldType[k].equals("EmailList")){
                    // Email list boxes always start checked, regardless of any default value.
                    fieldCheckBox[k] = new JCheckBox(promptName[k],true);
                    fieldCheckBox[k].setBackground(Color.white);
                    checkboxPanel.add(fieldCheckBox[k]);
                }
            }
        }

        // Set the scheme of the entire panel, 1 = Y_AXIS
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

        mainPanel.setBackground(Color.white);

        // Add the general text and required label to the GUI
        mainPanel.add(panelLabelsRequired);
        // Add the fields panel to the GUI
        mainPanel.add(panelLabels);

        // If we have any checkboxes, add explanatory text and then the checkbox panel to the GUI
        if(emailListFields!=0){
            try
            {
                HtmlViewPane startActivatedText =  new HtmlViewPane("<html><body><font face=Dialog size='2'>" +
                                                                      System.getProperty("activation.checkBoxText.Installer")
									+"</font></body></html>");
                startActivatedText.setBackground(Color.white);
                startActivatedText.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                mainPanel.add(startActivatedText);

            }catch (Exception e){
              // If the explanatory text cannot be shown, the whole process ends with exit status 0
              // after the message.
              JOptionPane.showMessageDialog( null,
                                             System.getProperty("activation.error.GeneralError"),
                                             System.getProperty("activation.windowTitle.cancelled"),
                                             JOptionPane.INFORMATION_MESSAGE
                                           );

              // The explanatory text could not be added, so the installer is aborted.
              System.exit(0);
            }
            // Add the email panel to the GUI
            mainPanel.add(checkboxPanel);
        }

        // Add the new panel to the parent window
        this.add(mainPanel);
    }


    /**
     * Run the iAnywhere activation. Should the activation fail, an exception is thrown.
     * If there are no exceptions, the activation has succeeded.
     * @param encodedPassword   password encoded for HTTP use
     * @throws WMISimpleException
     */
    public void run(String encodedPassword) throws WMISimpleException{
        // Both paths point into the "license" subfolder of installPath. licensePath ends with a
        // separator, and soapfile.dat sits inside that folder.
        String licensePath = installPath + System.getProperty("file.separator") + "license" + System.getProperty("file.separator");
        String soapFileName =  this.installPath + System.getProperty("file.separator") + "license" + System.getProperty("file.separator") + "soapfile.dat";
        int counter=0;

        // HostID, Platform and Network are written into the three array slots just past
        // totalFields, so the arrays from the parser need room for totalFields + 3 entries. The
        // loop below never visits these slots, and calling run again overwrites them.
        HashMap <String, Object> userSubmissionMap = new HashMap <String, Object> ();

        // Add the Host ID to the new map
        this.fieldName[this.totalFields] = "HostID";
        this.promptValue[this.totalFields] = this.hostid;

        // Add the platform to the new map
        this.fieldName[this.totalFields+1] = "Platform";
        if (System.getProperty("os.name").equals("Linux")){
          // With the constructor that takes no linuxtype, linuxtype stays "", so this sends "Linux
          // " with a trailing space.
          this.promptValue[this.totalFields+1] = System.getProperty("os.name") + " " + this.linuxtype;
        }
        else{
          this.promptValue[this.totalFields+1] = System.getProperty("os.name");
        }

        // Add the Network value to the new map
        this.fieldName[this.totalFields+2] = "Network";
        if(this.networkSetting){
            this.promptValue[this.totalFields+2] = "true";
        }
        else{
            this.promptValue[this.totalFields+2] = "false";
        }

        userSubmissionMap.put(this.fieldName[this.totalFields], this.promptValue[this.totalFields]);
        userSubmissionMap.put(this.fieldName[this.totalFields+1], this.promptValue[this.totalFields+1]);
        userSubmissionMap.put(this.fieldName[this.totalFields+2], this.promptValue[this.totalFields+2]);

        // Users and PurchaseCode go into the map as a plain String. Every other field goes in as a
        // String[2] of {value, UNID}, so whatever reads the map has to handle both value types. A
        // field whose type matches none of the branches below is sent with a null value.
        for(counter = 0; counter < totalFields; counter ++){
                // Purchase Code or Users does not have a DropDown or checkbox and therefore no segment id
                if(this.fieldName[counter].equals("Users") ||
                   this.fieldName[counter].equals("PurchaseCode")){
                    // These two are always read from text boxes, so they need entries in fields[]
                    // at their indices.
                    userSubmissionMap.put(this.fieldName[counter], this.fields[counter].getText());
                } // Fields other than Purchase Code or Users will have a segment id
                else{
                    String dataSet[] = new String[2];
                    // Dropdowns will have a segment id
                    if(this.fieldType[counter].equals("DropDown")){
                        dataSet[0] = this.fieldDropDown[counter].getSelectedItem().toString();
                    } // Country will have a segment ID
                    else if (this.fieldType[counter].equals("Country")){
                      // The abbreviation is sent, not the displayed full name. This only works
                      // while countryAbbrv and countryFullName list the countries in the same
                      // order.
                      dataSet[0] = WMIActivationConstants.countryAbbrv[this.fieldDropDown[counter].getSelectedIndex()];
                    } // EmailList or checkboxes will have a segment ID
                    else if ((this.fieldType[counter].equals("EmailList")) || (this.fieldType[counter].equals("CheckBox"))){
                        // Checkbox states are sent as the strings "true" or "false".
                        dataSet[0] = Boolean.toString(this.fieldCheckBox[counter].isSelected());
                    } // Text boxes send their text; other types send no value
                    else if(this.fieldType[counter].equals("TextBox")){
                        dataSet[0] = this.fields[counter].getText();
                    }
                    dataSet[1] = this.valueUNID[counter];
                    userSubmissionMap.put(this.fieldName[counter], dataSet);
                }
            }

		// Instantiate the activation object
        WMIActivation start = new WMIActivation( userSubmissionMap,
		                                 licensePath,
						 soapFileName,
						 encodedPassword,
						 this.networkSetting);
        try{
            // If it fails to activate, let the calling class handle the exception
            start.Activate();

        } catch (WMISimpleException e){
          // Only the error message is carried over to the new exception; the cause and stack trace
          // of the original are not.
          throw new WMISimpleException(e.getErrorMessage());
        }
    }


    /**
     * Run the iAnywhere activation. Should the activation fail, an exception is thrown.
     * If there are no exceptions, the activation has succeeded.
     * This version accepts an existing installer path which it uses almost like the installPath
     * passed to the constructor.
     * @param encodedPassword   password encoded for HTTP use
     * @param installPath       new installation directory
     * @throws WMISimpleException
     */
	public void run(String encodedPassword, String installPath) throws WMISimpleException
	{
        // The parameter installPath shadows the field, so the installPath given to the constructor
        // is left unchanged.
        String licensePath = installPath + System.getProperty("file.separator") + "license" + System.getProperty("file.separator");
        String soapFileName =  installPath + System.getProperty("file.separator") + "license" + System.getProperty("file.separator") + "soapfile.dat";
        int counter=0;

        HashMap <String, Object> userSubmissionMap = new HashMap <String, Object> ();

        // Add the Host ID to the new map
        this.fieldName[this.totalFields] = "HostID";
        this.promptValue[this.totalFields] = this.hostid;

        // Add the platform to the new map
        this.fieldName[this.totalFields+1] = "Platform";
        if (System.getProperty("os.name").equals("Linux")){
          this.promptValue[this.totalFields+1] = System.getProperty("os.name") + " " + this.linuxtype;
        }
        else{
          this.promptValue[this.totalFields+1] = System.getProperty("os.name");
        }

        // Add the Network value to the new map
        this.fieldName[this.totalFields+2] = "Network";
        if(this.networkSetting){
            this.promptValue[this.totalFields+2] = "true";
        }
        else{
            this.promptValue[this.totalFields+2] = "false";
        }

        userSubmissionMap.put(this.fieldName[this.totalFields], this.promptValue[this.totalFields]);
        userSubmissionMap.put(this.fieldName[this.totalFields+1], this.promptValue[this.totalFields+1]);
        userSubmissionMap.put(this.fieldName[this.totalFields+2], this.promptValue[this.totalFields+2]);

        for(counter = 0; counter < totalFields; counter ++){
                // Purchase Code or Users does not have a DropDown or checkbox and therefore no segment id
                if(this.fieldName[counter].equals("Users") ||
                   this.fieldName[counter].equals("PurchaseCode")){
                    userSubmissionMap.put(this.fieldName[counter], this.fields[counter].getText());
                } // Fields other than Purchase Code or Users will have a segment id
                else{
                    String dataSet[] = new String[2];
                    // Dropdowns will have a segment id
                    if(this.fieldType[counter].equals("DropDown")){
                        dataSet[0] = this.fieldDropDown[counter].getSelectedItem().toString();
                    } // Country will have a segment ID
                    else if (this.fieldType[counter].equals("Country")){
                      dataSet[0] = WMIActivationConstants.countryAbbrv[this.fieldDropDown[counter].getSelectedIndex()];
                    } // EmailList or checkboxes will have a segment ID
                    else if ((this.fieldType[counter].equals("EmailList")) || (this.fieldType[counter].equals("CheckBox"))){
                        dataSet[0] = Boolean.toString(this.fieldCheckBox[counter].isSelected());
                    } // Text boxes send their text; other types send no value
                    else if(this.fieldType[counter].equals("TextBox")){
                        dataSet[0] = this.fields[counter].getText();
                    }
                    dataSet[1] = this.valueUNID[counter];
                    userSubmissionMap.put(this.fieldName[counter], dataSet);
                }
            }

		// Instantiate the activation object
        WMIActivation start = new WMIActivation( userSubmissionMap,
		                                 licensePath,
						 soapFileName,
						 encodedPassword,
						 this.networkSetting);
        try{
            // If it fails to activate, let the calling class handle the exception
            start.Activate();

        } catch (WMISimpleException e){
          throw new WMISimpleException(e.getErrorMessage());
        }
	}


	/**
	 * Get the index where "Users" field was found in the fields of the activation panel.
	 * @return index in the field pulled for the 'Users' attribute
	 */
	public int getUserIndex()
	{
            // Returns 0 when no field named exactly "Users" was found. The loop starts at 1, so
            // index 0 (the Purchase Code) is never reported as Users.
            return userIndex;
        }


    /**
     * Set the value of an attribute in the FieldName, FieldValue pair associated
     * with this panel.
     * @param attribute attribute prompt label to search for
     * @param attributeValue value to set this attribute prompt label to
     */
    public void setValue(String attribute, String attributeValue)
    {
        for(int c=0; c<totalFields; c++) {
            // This compares case-sensitively with fieldName, not with the prompt label, and sets
            // every field that matches. The matching index must hold a text box, because fields[]
            // only has entries for TextBox fields and index 0.
            if(this.fieldName[c].equals(attribute)){
              this.fields[c].setText(attributeValue);
            }
        }
    }


    /**
     * Checks whether the given radio button is the selected one
     * within its button group.
     * @param r Button to check
     * @return boolean the button is selected in its group
     */
     public static boolean isSelected(JRadioButton r) {
        // The button must use a DefaultButtonModel that belongs to a ButtonGroup; otherwise the
        // cast or the getGroup() call fails.
        DefaultButtonModel m = (DefaultButtonModel)r.getModel();
        return m.getGroup().isSelected(m);
    }


    /**
    * Runs through the properties from the readme file and tries to pull out the customer field values.
    */
    public void valuesFromFile(){
      String fileSep = System.getProperty("file.separator");

      String fileContents = "";
      String readmeFile;
      String filePath = "";
      File licensePath;
      int file_ok = 0;

      // The readme file is in <maple folder>/license unless the maple folder is "."
      if(!this.mapleFolder.equals(".")) {
        // When the maple folder is ".", the readme is looked for directly in that folder rather
        // than in its license subfolder.
        readmeFile = mapleFolder + fileSep + "license" + fileSep + "readme.txt";
      } else{
        readmeFile = mapleFolder + fileSep + "readme.txt";
      }

      BufferedReader in;
      String phrase;
      // Parse out the file line by line pulling out only what we need for activation and nothing more.
            try{

                filePath = readmeFile;
                licensePath = new File(filePath);

                in = new BufferedReader(new FileReader(readmeFile));

                // Each line is split at its first "=", so a value may itself contain "=". Lines
                // without "=" are ignored.
                while((phrase = in.readLine()) != null){

                    int end;
                    // Find the postition in the string where the "=" sign is
                    end = phrase.indexOf("=");

                    // If there is an "=" then we have data we want
                    if (end != -1){
                        String fieldName = phrase.substring(0, end);
                        String fieldValue = phrase.substring(end+1);
                        boolean keepSearching = true;
                        int currentField=0;
                        // Check the name for a match to the panel.fields
                        if(!fieldName.equalsIgnoreCase("Network") && !fieldName.equalsIgnoreCase("Platform")
                           && !fieldName.equalsIgnoreCase("PurchaseCode") && !fieldName.equalsIgnoreCase("HostID")
                           && !fieldName.equalsIgnoreCase("Users")){
                           // This do-while checks index 0 once even when totalFields is 0.
                           do{
                              // The name is matched ignoring case but is not trimmed, while the
                              // value is trimmed. An empty value is skipped, so it never clears a
                              // prefilled value. Only the first matching field is set, and a later
                              // line for the same name overrides an earlier one.
                              if(this.fieldName[currentField].equalsIgnoreCase(fieldName) && fieldValue.trim().length()!=0){
                                  keepSearching = false;
                                  this.promptValue[currentField] = fieldValue.trim();
                              }else{
                                  currentField++;
                              }
                            }while(keepSearching && currentField<this.totalFields);
                         }
                    }

                }

            } catch (Exception e){

            }

    }

    protected void windowOpened()
    {
        // This focuses the same field that buildGUI() gives focus to, so index 1 must again be a
        // text box.
        fields[1].requestFocus();
    }

    public void setProductCode(String productCode)
    {
       this.productCode = productCode;
    }
	private String productCode = "";

    private String hostid = "";
    private String linuxtype = "";
    public JPanel mainPanel = new JPanel();
    public JTextField[] fields = new JTextField[50];
    public String[] fieldName = new String[50];
    public String[] fieldType = new String[50];
    public String[] promptName = new String[50];
    public String[] promptValue = new String[50];
    public String[] valueUNID = new String[50];
    public String[] defaultValue = new String[50];
    public JComboBox[] fieldDropDown = new JComboBox[50];
    public JCheckBox[] fieldCheckBox = new JCheckBox[50];
    public String segmentNumber = "0";

    public boolean[] fieldRequired = new boolean[50];
    private boolean networkSetting, isStandAlone;
    private int userIndex = 0;

    public int totalFields;
    public int emailListFields;

    private String installPath = "";
    private String mapleFolder = "";

}
