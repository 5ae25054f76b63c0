/*
 * Builds a Swing form from the field descriptions in a parsed SOAP reply, lets the user review or
 * edit the values, and then sends the collected values for activation. Each constructor copies the
 * parser's parallel per-field arrays into this object. It then overlays saved values from a
 * readme.txt file with valuesFromFile, and lays out the form with buildGUI so the saved values
 * appear in the widgets. One index is shared by all arrays, and fieldType[i] decides whether
 * fields[i], fieldDropDown[i] or fieldCheckBox[i] holds that field's widget. A later call to run
 * reads the same widgets back by index, adds host, platform and network entries, and hands the
 * resulting map to WMIActivation.
 */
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
import javax.swing.border.Border;

/**
 * This GUI panel asks for all the information to activate Maple.
 */
public class iaParentActivationGUIPanel1 extends JPanel
{
    /** The main panel. */
    public JPanel        mainPanel  = new JPanel();

    /**
	 * Text fields of the panel.
	 *  fields[0] = PurchaseCode field
	 */
    public JTextField[]   fields     = new JTextField[50];
    /**
     * Parallel arrays indexed by field position; both constructors replace these 50-slot arrays
     * with the parser's arrays, so their real length is whatever the parser returns.
     */
    public String[]          fieldName  = new String[50];
    public String[]          fieldType  = new String[50];
    public String[]          promptName = new String[50];
    public String[]          promptValue = new String[50];
    /**
     * Per-field identifier that run sends as the second element of every entry except Users and
     * PurchaseCode.
     */
    public String[]          valueUNID  = new String[50];
    /**
     * Holds the comma-separated option list for DropDown fields and the boolean text for CheckBox
     * fields.
     */
    public String[]          defaultValue = new String[50];
    /**
     * The widget arrays keep their 50 slots and buildGUI stores widgets at indices 0 to
     * totalFields-1, so more than 50 fields would overflow them; a slot stays null unless that
     * field's type creates that kind of widget.
     */
    public JComboBox[]           fieldDropDown = new JComboBox[50];
    public JCheckBox[]           fieldCheckBox = new JCheckBox[50];
	private String              hostid     = "";
	private String              linuxtype  = "";
	private String				installPath = "";
	private String				mapleFolder = "";
    private String productCodeSet = "";
    public String segmentNumber = "0";
    public boolean[] fieldRequired = new boolean[50];
   
    // distinguishes between network and standard
    private boolean networkSetting;
    private boolean isStandAlone;
  

    /**
     * Index of the TextBox whose prompt is exactly "Users"; it stays 0 when no such field exists.
     */
    private int userIndex = 0;             // User index (which one was "Users")

	public int totalFields;                   // the total number of fields on the panel
	/**
	 * EmailList fields get checkboxes in a separate panel instead of grid rows, which is why
	 * buildGUI subtracts this count from the row count.
	 */
	public int emailListFields;                                        // the total number of fields of type EmailList on the panel.
	  
	/**
	 * Leaves linuxtype empty; otherwise performs the same steps as the five-argument constructor.
	 */
	public iaParentActivationGUIPanel1( String parentActivationLocation, WMISOAPMessageParser parseSOAPMessage, String directoryName, String id )
    { 
		// run writes license files under installPath, while valuesFromFile looks for readme.txt
		// under mapleFolder.
		installPath = parentActivationLocation;
		mapleFolder = directoryName;	
		hostid = id;
        
		fieldName = parseSOAPMessage.getFieldNames();
		fieldType = parseSOAPMessage.getFieldTypes();
		promptName = parseSOAPMessage.getPromptNames();
		promptValue = parseSOAPMessage.getPromptValues();
		defaultValue = parseSOAPMessage.getDefaultValues();
        // totalFields includes the purchase code at index 0; run also writes three extra entries
        // into the slots just past it.
        totalFields = parseSOAPMessage.getTotalFields();
        fieldRequired = parseSOAPMessage.getFieldRequired();
        
        // distinguishes between network and standard
        networkSetting = parseSOAPMessage.getNetworkSetting();
        
     	emailListFields = parseSOAPMessage.getEmailListFields();

        valueUNID = parseSOAPMessage.getValueUNID();
        
        productCodeSet = parseSOAPMessage.getProductCodeSet();
        
        segmentNumber = parseSOAPMessage.getSegmentNumber();
        
        // get values from the readme file
        valuesFromFile();

		// buildGUI must come after valuesFromFile, otherwise the widgets would show the parser's
		// values instead of the file's.
		buildGUI();
	}

  /**
   * Constructor for Linux.
   */
  public iaParentActivationGUIPanel1( String parentActivationLocation, WMISOAPMessageParser parseSOAPMessage, String directoryName, String linuxType, String id )
  {
    // Same sequence as the other constructor, except that linuxtype is stored; run appends it to
    // the Platform value when the OS name is exactly Linux.
    installPath = parentActivationLocation;
    mapleFolder = directoryName;
    linuxtype = linuxType;
    hostid = id;
      
    fieldName = parseSOAPMessage.getFieldNames();
    fieldType = parseSOAPMessage.getFieldTypes();
    promptName = parseSOAPMessage.getPromptNames();
    promptValue = parseSOAPMessage.getPromptValues();
    defaultValue = parseSOAPMessage.getDefaultValues();
    totalFields = parseSOAPMessage.getTotalFields();
    fieldRequired = parseSOAPMessage.getFieldRequired();
    
    // distinguishes between network and standard
    networkSetting = parseSOAPMessage.getNetworkSetting();
    
    emailListFields = parseSOAPMessage.getEmailListFields();

    valueUNID = parseSOAPMessage.getValueUNID();
    
    productCodeSet = parseSOAPMessage.getProductCodeSet();
    
    segmentNumber = parseSOAPMessage.getSegmentNumber();
    
    // get values from the readme file
    valuesFromFile();

    buildGUI();
  }

	
	/**
	 * Method that actually builds the GUI.
	 */
	public void buildGUI()
	{
        String fieldString = "";
       
        // Empty border
        Border emptyBorder = BorderFactory.createEmptyBorder();
        
        // panel for the "All fields with * are required" colored message
        JPanel reqPanel = new JPanel();
        reqPanel.setBackground ( Color.white );
        reqPanel.setLayout(new BorderLayout());
        Border compoundBorder5 = BorderFactory.createEmptyBorder(0,10,0,10);
        reqPanel.setBorder(compoundBorder5);
        reqPanel.add(new JLabel(System.getProperty("activation.guiText.RequiredHeader")));
        
        // Panel holding the labels and their fields
        JPanel fieldPanel = new JPanel();
        Color col = Color.white;
        fieldPanel.setBackground(col);
        // Sort out the borders for the matrix
        Border compoundBorder = BorderFactory.createEmptyBorder(5,0,0,10);
        fieldPanel.setBorder(compoundBorder);
        // One grid row for each field that is not an EmailList field, plus one for the operating
        // system. That is the purchase code row, totalFields-1-emailListFields rows for indices 1
        // onward, and the OS row. Example: 6 fields with 2 EmailList fields give 5 rows of 2
        // columns.
        fieldPanel.setLayout(new GridLayout(totalFields+1-emailListFields,2));
        
        // And, finally, populate the matrix
        String mandatoryLabel = System.getProperty("activation.guiText.Required.Installer") + System.getProperty("activation.guiText.PurchaseCode") + "*</b></font>";
        fieldPanel.add(new JLabel(mandatoryLabel));
        // Height is 24 pixels per row, so 5 rows give 325 by 120. Fixing the minimum, preferred
        // and maximum sizes keeps the vertical BoxLayout from stretching the grid.
        fieldPanel.setMaximumSize( new Dimension ( 325, 24*(totalFields+1-emailListFields) ) );
        fieldPanel.setPreferredSize( new Dimension ( 325, 24*(totalFields+1-emailListFields) ) );
        fieldPanel.setMinimumSize( new Dimension ( 325, 24*(totalFields+1-emailListFields) ) );
        // The read-only purchase code field
        fields[0] = new JTextField();
        fields[0].setHorizontalAlignment(JTextField.LEFT);
        fields[0].setEditable(false);
        fields[0].setBorder(emptyBorder);
        Color colBlank = Color.white;
        fields[0].setBackground ( colBlank );
        // Forces index 0's type to TextBox, whatever the parser supplied.
        fieldType[0] = "TextBox";
        fieldPanel.add(fields[0]);
        
        // Starts at 1 because index 0 is the purchase code built above. A field whose type matches
        // none of the branches, including EmailList, gets no grid row here.
        for ( int i = 1; i < (totalFields); i++ )
        {
            if ( fieldType[i].equals("TextBox") )
            {
                fields[i] = new JTextField();
                fields[i].setHorizontalAlignment(JTextField.LEFT);
                fields[i].setText ( promptValue[i] );
                // Puts the caret at 0 so a long prefilled value shows its beginning.
                fields[i].setCaretPosition(0);
                // A TextBox whose prompt contains "Users" is created but left off the form unless
                // networkSetting is true; its widget still exists, so run still reads its text.
                if ( promptName[i].indexOf("Users") == -1 || networkSetting )
                {
                    if ( fieldRequired[i] )
                    {
                        mandatoryLabel = System.getProperty("activation.guiText.Required.Installer") + promptName[i] + "*</b></font>";
                    }
                    else
                    {
                        mandatoryLabel = System.getProperty("activation.guiText.Normal.Installer") + promptName[i] + "</b></font>";
                    }
                    fieldPanel.add( new JLabel(mandatoryLabel) );
                    fieldPanel.add( fields[i] );    
                }
                // Save the index where we found the field titled "Users" 
                if ( promptName[i].equals("Users") )
                {
                    userIndex = i;
                }
            }
            else if ( fieldType[i].equals("Country") )
            {
                // countryFullName and countryAbbrv are used as parallel arrays, and run maps the
                // selected index back into countryAbbrv.
                fieldDropDown[i] = new JComboBox(WMIActivationConstants.countryFullName);
                // Country fields are always labelled as required, whatever fieldRequired says.
                mandatoryLabel = System.getProperty("activation.guiText.Required.Installer") + promptName[i] + "*</b></font>";

             // Default to the first country, then select the stored value by name or by abbreviation

			  fieldDropDown[i].setSelectedIndex(0);
              // The stored value may be a full name or an abbreviation. setSelectedItem on a
              // non-editable combo box ignores items that are not in its list, so a full name is
              // selected directly, and an abbreviation keeps the first entry until the search
              // below finds it.
              if ( promptValue[i] != null )
              {
              	if (promptValue[i].length()>0 )
              	{
              		fieldDropDown[i].setSelectedItem( promptValue[i] );
              
              		int z = 0;
            	
					// Linear search over the first 239 abbreviations; if z reaches 239 there was
					// no match and the current selection stays. Example: a value found at index 12
					// selects countryFullName[12].
					while ( z<239 && !WMIActivationConstants.countryAbbrv[z].equals(promptValue[i]) )
					{
						z++;
					}
					if (z != 239 )
					{
						fieldDropDown[i].setSelectedItem( WMIActivationConstants.countryFullName[z] );
					}
					
              	}
              }
                
                fieldPanel.add( new JLabel(mandatoryLabel) );
                fieldPanel.add( fieldDropDown[i] );
            }
            else if ( fieldType[i].equals("DropDown") )
            {
                // Options come from splitting the default at commas, so "A,B,C" gives three items;
                // nothing is trimmed, so a space after a comma stays in the item.
                fieldDropDown[i] = new JComboBox(defaultValue[i].split(","));
                
                if ( fieldRequired[i] )
                {
                    mandatoryLabel = System.getProperty("activation.guiText.Required.Installer") + promptName[i] + "*</b></font>";
                }
                else
                {
                    mandatoryLabel = System.getProperty("activation.guiText.Normal.Installer") + promptName[i] + "</b></font>";
                }
                
                // A single option is preselected. With more options the selection is cleared and
                // then set to the stored value, which is ignored if it is not among the options,
                // leaving nothing selected.
                if ( fieldDropDown[i].getItemCount() == 1 )
                {
                    fieldDropDown[i].setSelectedIndex(0);
                }
                else
                {
                    fieldDropDown[i].setSelectedIndex(-1);
                    fieldDropDown[i].setSelectedItem( promptValue[i] );
                }

                fieldPanel.add( new JLabel(mandatoryLabel) );
                fieldPanel.add( fieldDropDown[i] );
            }
            else if ( fieldType[i].equals("CheckBox") )
            {
            	
            	if ( fieldRequired[i] )
                {
                    mandatoryLabel = System.getProperty("activation.guiText.Required.Installer") + promptName[i] + "*</b></font>";
                }
                else
                {
                    mandatoryLabel = System.getProperty("activation.guiText.Normal.Installer") + promptName[i] + "</b></font>";
                }
                // Boolean.valueOf returns true only for "true" in any letter case, so any other
                // default, including an empty one, gives an unchecked box.
                fieldCheckBox[i] = new JCheckBox( "", Boolean.valueOf(defaultValue[i].trim()).booleanValue());
                fieldCheckBox[i].setBackground(colBlank);
                fieldPanel.add( new JLabel(mandatoryLabel) );
                fieldPanel.add(fieldCheckBox[i]);
            }
             
	    }
		
		// Focus on the first editable field
		fields[1].grabFocus();

        // The last grid row shows the os.name system property as plain label text.
        mandatoryLabel = System.getProperty("activation.guiText.Normal.Installer") + System.getProperty("activation.guiText.OperatingSystem") + "</b></font>";
		fieldPanel.add(new JLabel(mandatoryLabel));
		mandatoryLabel = System.getProperty("activation.guiText.Normal.Installer") + System.getProperty("os.name") + "</b></font>";
		fieldPanel.add(new JLabel(mandatoryLabel));
		
		/**
		 * Now let's deal with the checkboxes ..
		 **/
		 
	    JPanel checkBoxPanel = new JPanel ();
	    // One row per EmailList field; the layout is set even when there are none, but the panel
	    // is added to mainPanel only when emailListFields is nonzero.
	    checkBoxPanel.setLayout ( new java.awt.GridLayout ( emailListFields, 1 ));
	    checkBoxPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20 ));
	    checkBoxPanel.setBackground ( colBlank );
	    
	    
	    if ( emailListFields != 0 )
        {
    	    // Same index range as the grid loop. Each EmailList field gets a checkbox labelled
    	    // with its prompt and ticked by default, and run reads it back as "true" or "false".
    	    for ( int i = 1; i < ( totalFields ); i++ )
            {	
	           	if ( fieldType[i].equals("EmailList") )
                {
                	fieldCheckBox[i] = new JCheckBox ( ( promptName[i] ) , true);
                	fieldCheckBox[i].setBackground ( colBlank );
                	checkBoxPanel.add(fieldCheckBox[i]);

                }
                
            }
		 }
		  // Vertical stack of the header and the field grid, followed by the HTML text and the
		  // checkbox panel only when EmailList fields exist.
		  mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		  mainPanel.setBackground( colBlank );
		  mainPanel.add(reqPanel);
          mainPanel.add(fieldPanel);
          if ( emailListFields != 0) 
          {
    		  try
              {
            	   
                  // Wraps the property text in HTML with a Dialog font before display.
                  HtmlViewPane checkBoxLabelPane = new HtmlViewPane ( "<html><body><font face=Dialog size='2'>" + System.getProperty("activation.checkBoxText.Installer") + "</font></body></html>" );
                  checkBoxLabelPane.setBackground ( colBlank );
                  checkBoxLabelPane.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
                  mainPanel.add(checkBoxLabelPane);
              } catch (Exception e)
              {
                String errorTitle = System.getProperty("activation.windowTitle.cancelled");
      			String errorMessage = System.getProperty("activation.error.GeneralError"); 
                JOptionPane.showMessageDialog(null,errorMessage, errorTitle, JOptionPane.INFORMATION_MESSAGE );
                // Any exception while building the HTML pane shows a message and then ends the
                // whole JVM with status 0.
                System.exit ( 0 );
              } 	
		
			 mainPanel.add(checkBoxPanel);
          }	
		  add(mainPanel);
	} // endof buildGUI


    /* Collects the values of all fields and activates the product
     * with the given URL. The license files are written to the
     * license directory under the install path.
     */
    
    public void run(String url) throws WMISimpleException {

        // The license directory path ends with a separator so WMIActivation can append file names
        // to it; soapfile.dat sits in the same directory.
        String pathToLicenseDirectory =
            this.installPath + System.getProperty("file.separator") +
            "license" + System.getProperty("file.separator");
        String soapFileName =
            this.installPath + System.getProperty("file.separator") +
            "license" + System.getProperty("file.separator") + 
            "soapfile.dat";

        int x = 0;
        // Keys are field names. Users and PurchaseCode map to a String, and every other field maps
        // to a String[2] of its value and its valueUNID, so readers of the map must handle both
        // value types. A repeated field name keeps only the last value put.
        HashMap ha = new HashMap();

        /**
         * Get the installed HostID and put it in the hashtable 
         */  
        fieldName[totalFields] = "HostID";
        // The three extra entries are written into the parser's arrays just past the last field,
        // so those arrays need at least totalFields+3 slots or this throws
        // ArrayIndexOutOfBoundsException; calling run again overwrites the same slots.
        promptValue[totalFields] = hostid;
                
        fieldName[totalFields + 1] = "Platform";
        // Requires an exact match on "Linux"; with linuxtype "xyz", Platform becomes "Linux xyz".
        if ( System.getProperty("os.name").equals("Linux") )
        {           
            promptValue[totalFields + 1] = System.getProperty("os.name") + " " + this.linuxtype;
        }
        else 
        {
            promptValue[totalFields + 1] = System.getProperty("os.name");
        }
        
        fieldName[totalFields + 2] = "Network";
        if ( networkSetting)
        	promptValue[totalFields + 2] = "true";
        else
        	promptValue[totalFields + 2] = "false";
       
       
        /**
         * Add all the fields to the hashtable 
         */
        ha.put(fieldName[totalFields], promptValue[totalFields]);
        ha.put(fieldName[totalFields + 1], promptValue[totalFields + 1]);
        ha.put(fieldName[totalFields + 2], promptValue[totalFields + 2]);

        // Go through the list of fields, put them in a hashtable 
        for (x = 0; x < totalFields; x++) {              

            // Users and PurchaseCode are read from their text fields whatever their type.
            if (fieldName[x].equals("Users") ||
                fieldName[x].equals("PurchaseCode")) {
                ha.put(fieldName[x], fields[x].getText());
            } else {
                String[] value = new String[2];

                // A field of an unhandled type still gets an entry, with value[0] left null.
                if (fieldType[x].equals("DropDown")) {
                    value[0] = fieldDropDown[x].getSelectedItem().toString();
                } else if (fieldType[x].equals("Country")) {
                    // Maps the displayed full name back to its abbreviation by index. A selection
                    // always exists because buildGUI preselects index 0.
                    value[0] = WMIActivationConstants.countryAbbrv[fieldDropDown[x].getSelectedIndex()];
                } else if (fieldType[x].equals("EmailList") ||
                           fieldType[x].equals("CheckBox")) {
                    value[0] = Boolean.toString(fieldCheckBox[x].isSelected());
                } else if (fieldType[x].equals("TextBox")) {
                    value[0] = fields[x].getText();
                }
                value[1] = valueUNID[x];

                ha.put(fieldName[x], value);
            }
        }                

        /**
         * Activate the machine and get the error code back from
         * the server  
         */
        WMIActivation rd = new WMIActivation( ha, pathToLicenseDirectory,
                                              soapFileName, url,
                                              networkSetting);

        try {
            // A failed activation is rethrown as a new WMISimpleException that carries only the
            // original message.
            rd.Activate();
        } catch (WMISimpleException activationException) {
            throw new WMISimpleException(activationException.getErrorMessage());
        }        
    }

    /* Collects the values of all fields and activates the product
     * with the given URL. The license files are written to the
     * license directory under the given base directory.
     */
    public void run(String url, String baseDirectory)
        throws WMISimpleException {
        // Same steps as run(String), but the license directory and soapfile.dat go under
        // baseDirectory instead of installPath.
        String pathToLicenseDirectory =
            baseDirectory + System.getProperty("file.separator") +
            "license" + System.getProperty("file.separator");
        String soapFileName =
            baseDirectory + System.getProperty("file.separator") +
            "license" + System.getProperty("file.separator") +
            "soapfile.dat";

        int x = 0;
        HashMap ha = new HashMap();
        /**
         * Get the installed HostID and put it in the hashtable 
         */
        fieldName[totalFields] = "HostID";
        promptValue[totalFields] = hostid;
                
        fieldName[totalFields + 1] = "Platform";
        if ( System.getProperty("os.name").equals("Linux") )
        {           
            promptValue[totalFields + 1] = System.getProperty("os.name") + " " + this.linuxtype;
        }
        else 
        {
            promptValue[totalFields + 1] = System.getProperty("os.name");
        }
        
        fieldName[totalFields + 2] = "Network";
        if ( networkSetting)
        	promptValue[totalFields + 2] = "true";
        else
        	promptValue[totalFields + 2] = "false";
       
       
        /**
         * Add all the fields to the hashtable 
         */
        ha.put(fieldName[totalFields], promptValue[totalFields]);
        ha.put(fieldName[totalFields + 1], promptValue[totalFields + 1]);
        ha.put(fieldName[totalFields + 2], promptValue[totalFields + 2]);

        /*
         * Go through the list of fields, put them in a hashtable 
         */
        for (x = 0; x < totalFields; x++) {              
            if (fieldName[x].equals("Users") ||
                fieldName[x].equals("PurchaseCode")) {
                ha.put(fieldName[x], fields[x].getText());
            } else {
                String[] value = new String[2];

                if (fieldType[x].equals("DropDown")) {
                    value[0] = fieldDropDown[x].getSelectedItem().toString();
                } else if (fieldType[x].equals("Country")) {
                    value[0] = WMIActivationConstants.countryAbbrv[fieldDropDown[x].getSelectedIndex()];
                } else if (fieldType[x].equals("EmailList") ||
                           fieldType[x].equals("CheckBox")) {
                    value[0] = Boolean.toString(fieldCheckBox[x].isSelected());
                } else if (fieldType[x].equals("TextBox")) {
                    value[0] = fields[x].getText();
                }
                value[1] = valueUNID[x];

                ha.put(fieldName[x], value);
            }
        }                
        /**
         * Activate the machine and get the error code back from
         * the server  
         */
        WMIActivation rd = new WMIActivation( ha, pathToLicenseDirectory,
                                              soapFileName, url,
                                              networkSetting);

        try {
            rd.Activate();
        } catch (WMISimpleException activationException) {
            throw new WMISimpleException(activationException.getErrorMessage());
        }        
    }


	/**
	 * Both constructors call buildGUI, so this value is already set once construction finishes.
	 */
	public int getUserIndex()
	{
		return userIndex;
	}
        
  	/**
	 * This method checks if a certain radio button is selected or not.
	 * @param r the radio button to check
	 * @return false when it is not selected, and true when it is selected.
	 */
	public static boolean isSelected(JRadioButton r)
	{
		// Precondition: the button uses a DefaultButtonModel and belongs to a ButtonGroup.
		// Otherwise the cast throws ClassCastException, or getGroup returns null and the call
		// throws NullPointerException.
		DefaultButtonModel model=(DefaultButtonModel)r.getModel();
		return model.getGroup().isSelected(model);
	}
        
	/**
	 * Reads stored field values from the readme.txt file into promptValue.
	 */
	public void valuesFromFile()
	{
		String fileName = "";
		String fileSeparator = System.getProperty("file.separator");
        String textString ="";
		
		// A folder of "." means readme.txt is read from the working directory itself; any other
		// folder reads it from its license subdirectory.
		if ( !mapleFolder.equals(".")) {
            fileName = mapleFolder + fileSeparator + "license" + fileSeparator + "readme.txt";
        } else {
            fileName = mapleFolder + fileSeparator + "readme.txt";
        }

		File fileCheck;
		FileReader readmeFile;
		BufferedReader reader;


		int i = 0;
		
		try 
		{
			fileCheck = new File( fileName );
			// Any exception here, such as a missing file, is swallowed by the catch below and
			// leaves promptValue as the parser filled it.
			readmeFile = new FileReader( fileName );
			reader = new BufferedReader( readmeFile );

			while ( ( textString=reader.readLine() ) != null) 
			{
                // Each line is split at its first equals sign, so "City= Paris " gives the name
                // "City" and, after trimming, the value "Paris"; a line without an equals sign is
                // ignored.
                int indexEquals = textString.indexOf("=");
                if (indexEquals != -1) 
				{
					int j=0;
                    boolean doFind = true;
                    String fieldName = textString.substring(0,indexEquals);
                    String fieldValue = textString.substring( indexEquals + 1 );
					
					// The file cannot override these names: run computes Network, Platform and
					// HostID itself and reads Users and PurchaseCode from their text fields.
					if ( !(fieldName.equalsIgnoreCase("Network") || fieldName.equalsIgnoreCase("Platform") || fieldName.equalsIgnoreCase("PurchaseCode") ||
						fieldName.equalsIgnoreCase("HostID") || fieldName.equalsIgnoreCase("Users") ) ) 
					{
						// The do-while loop checks index 0 before testing the bound. It matches
						// names case-insensitively and stops at the first match, so each line sets
						// at most one field, and a blank value never overwrites anything.
						do {
							if ( this.fieldName[j].equalsIgnoreCase(fieldName ) && fieldValue.trim().length() != 0) 
							{
								this.promptValue[j] = fieldValue.trim();
                            
								doFind = false;
							}else
								j++;
                        
						} while ( doFind && j < totalFields);
                    }
				}    
			}
		}catch (Exception e) 
		{
               //caught exception
		}
	}
	
	/**
	 * When the focus is set on to this panel request the focus to go to the organization 
	 * name field.
	 */
	protected void windowOpened() 
	{
		fields[1].requestFocus();
	}

    /**
     * Get the ProductCodeSet.
     *
     * @return The ProductCodeSet.
     */
    public String getProductCodeSet()
    {
        // Value copied from the parser in the constructor.
        return productCodeSet;
    }        

}
