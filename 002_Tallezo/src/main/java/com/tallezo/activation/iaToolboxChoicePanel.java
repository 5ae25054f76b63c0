/*
 * Builds an installer panel that lists the offered product codes as check boxes and turns the
 * user's choice into installer variables. setupUI decides whether to rebuild and calls Setup,
 * which reads the code list from $PRODUCT_CODE_SET$ and uses getProductName for labels. It uses
 * isInstalled to look for a license/version.txt file on disk, and lays out one group of
 * pre-checked boxes for products to install and one group of labels for products already present.
 * okToContinue then refuses an empty choice, and otherwise writes per-code and list variables
 * whose positions follow the code list Setup read, so Setup must run before okToContinue.
 */
package com.tallezo.activation;

import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class iaToolboxChoicePanel extends CustomCodePanel {
	
	/**
	 * Comma-separated product codes kept from Setup; okToContinue splits it again so arr[i] lines
	 * up with checkToolbox[i].
	 */
	private String toolboxProducts;
	private boolean inited;
	/**
	 * Number of codes in toolboxProducts, counting ones that get no visible box.
	 */
	private int productCount = 0;
    /**
     * One slot per code position, filled by Setup; the array has room for 50 positions.
     */
    private JCheckBox[] checkToolbox = new JCheckBox[50];
    private ZGStandardDialog zgDialog;
    /**
     * Set from $MAPLESIM_PRODUCT_INSTALLER$ = "1"; it only switches which captions, title and
     * error texts are read from system properties.
     */
    private boolean isMapleSimProductInstaller = false;
    
        public boolean setupUI(CustomCodePanelProxy proxy) {
        	
            // Returns true at once when the panel was built before and $REINIT_PANEL$ is "false";
            // otherwise the result is whatever Setup returns, so false when nothing is left to
            // install.
            if (inited && proxy.substitute("$REINIT_PANEL$").trim().equals("false")) {
                // already initialized and no reinitialization requested
            	return true;
            }

            if (proxy.substitute("$REINIT_PANEL$").trim().equals("true")) {
            	// A reinit request clears the old components first so Setup's new ones are not
            	// added beside them.
            	removeAll();
            }

            //initialize the strings depending on the language
            ResourceInit resInit = new ResourceInit();
            resInit.init(proxy.substitute("$INSTALLER_LOCALE$"));
            
            if (proxy.substitute("$MAPLESIM_PRODUCT_INSTALLER$").equals("1")) {
            	// The flag is only ever set to true, so once set it stays set across rebuilds.
            	isMapleSimProductInstaller = true;
            }


            // inited is set before Setup runs, so even a Setup that returns false counts as
            // initialized for the next call.
            inited = true;
            
            return Setup();
        }
        
        public boolean okToContinue() {
        	
        	// Two passes over the boxes: the first only checks that at least one is selected, the
        	// second builds the quoted lists and per-code flags.
        	boolean noneSelected = true;
        	String toolboxesSelected = "";
        	String productCodesSelected = "";
        	String[] arr = toolboxProducts.split(",");
        	String title = System.getProperty("activation.windowTitle");
        	
        	for(int i=0;i<productCount;i++) {
        		if(checkToolbox[i].isSelected()) {
        			noneSelected = false;
        		}
        	}
        	if(noneSelected) {
        		if (isMapleSimProductInstaller) {
        			zgDialog = new ZGStandardDialog(title, System.getProperty("activation.error.ProductSelectionError"), System.getProperty("activation.error.NoProductSelected"));
        		}
        		else {
        		    zgDialog = new ZGStandardDialog(title, System.getProperty("activation.error.ToolboxSelectionError"), System.getProperty("activation.error.NoToolboxSelected"));
        		}
        		
               	// Alert level 64 is passed as is; after the dialog, false is returned so nothing
               	// is written for an empty choice.
               	zgDialog.setAlertLevel(64);
            	zgDialog.show();
            	return false;
        	}
    
        	int numSelected = 0;
        	
			for(int i=0;i<productCount;i++) {
        		if(checkToolbox[i].isSelected()) {
        			// Every position yields one entry, so the lists keep one slot per offered
        			// code; e.g. codes 350,351,353 with only 351 checked give "","351","" plus
        			// $TOOLBOX_CHOSEN_351$ = 1 and the other two set to 0.
        			toolboxesSelected = toolboxesSelected + "\"" + checkToolbox[i].getLabel() + "\",";
        			productCodesSelected = productCodesSelected + "\"" + arr[i] + "\",";
        			
        			// set the toolbox chosen variables here
        			customCodePanelProxy.setVariable("$TOOLBOX_CHOSEN_" + arr[i] + "$", "1");
        			
        			numSelected++;
        		}
        		else {
        			// Boxes that were created but never added to the panel, for products already
        			// installed or not in the default set, stay unselected and always land here.
        			toolboxesSelected = toolboxesSelected + "\"\",";
        			productCodesSelected = productCodesSelected + "\"\",";
        			
        			customCodePanelProxy.setVariable("$TOOLBOX_CHOSEN_" + arr[i] + "$", "0");
        		}
        	}
        	// Each entry ends with a comma, so cutting at the last comma drops only the trailing
        	// one; a box was selected, so the list is non-empty and lastIndexOf never returns -1.
        	String finalToolboxes = toolboxesSelected.substring(0,toolboxesSelected.lastIndexOf(","));
        	String finalProductCodes = productCodesSelected.substring(0,productCodesSelected.lastIndexOf(","));
        	
        	//save the product code information
        	customCodePanelProxy.setVariable("$PRODUCT_CODES_SELECTED$", finalProductCodes);
        	customCodePanelProxy.setVariable("$TOOLBOX_SELECTED$", finalToolboxes);
        	// This counts checked boxes, not list entries; in the example above it is 1 while the
        	// lists hold three slots.
        	customCodePanelProxy.setVariable("$NUMBER_TOOLBOXES_SELECTED$", java.lang.Integer.toString(numSelected));
            
            return true;
        }
        
        public String getTitle() {
        	
        	if (isMapleSimProductInstaller) {
        		return System.getProperty("activation.guiText.ProductChoicePanelTitle.Installer");
        	}
        	else {
        		return System.getProperty("activation.guiText.ToolboxChoicePanelTitle.Installer");
        	}
        }
        
        /**
         * Builds the panel from the code lists and reports whether any product can be offered; it
         * also sets $PRODUCTS_AVAILABLE$ and, on success, clears $REINIT_PANEL$.
         */
        public boolean Setup() {
        	String productSet = "";
        	
        	// a default set of toolboxes
        	if(!customCodePanelProxy.substitute("$DEFAULT_PRODUCT_CODE_SET$").equals("")) {
        		productSet = customCodePanelProxy.substitute("$DEFAULT_PRODUCT_CODE_SET$");
        	}
        	else {
        		productSet = "347,356,357,359";	
        	}
        	
        	toolboxProducts = customCodePanelProxy.substitute("$PRODUCT_CODE_SET$");
        	
        	// set the toolboxProducts to the default product set if the full product set is none
        	if (toolboxProducts.equals("none")) {
        		toolboxProducts = productSet;
        	}
        	
        	String[] arr = toolboxProducts.split(",");
        	String installedToolboxes = "";
        	boolean toolboxInstalled = false;
        	
        	productCount = arr.length;
        	int productCountForInstallation = 0;
        	int installedProductCount = 0;
        	
        	String caption = "";
        	if (isMapleSimProductInstaller) {
            	caption = System.getProperty("activation.guiText.SelectProducts");
            }
            else {
            	caption = System.getProperty("activation.guiText.SelectToolboxes");
            }
            
            JLabel descLabel = new JLabel(caption);
            descLabel.setBackground(Color.white);
            
            // First pass only counts the codes to offer, those that are named, not installed and
            // found in the default set; the count sizes the grids and panel heights below before
            // any box exists.
            for(int i=0;i<productCount;i++) {
            	if(getProductName(arr[i]).length() != 0) {
            		if(!isInstalled(arr[i])) {
            			// check if the toolboxes, listed in the arr array,
            			// are in the default product code set
            			if(productSet.indexOf(arr[i]) != -1) {
            				productCountForInstallation++;
            			}
            		}
            	}
            }
            // add a choice panel for the toolboxes to be installed
            JPanel toolboxChoicePanel = new JPanel();
            // One grid row for the caption plus one per offered box, 15 px apart; the fixed 350 px
            // width and 30 px per row pin the size, e.g. 3 boxes give 4 rows and 350 x 120.
            toolboxChoicePanel.setLayout(new GridLayout(productCountForInstallation + 1, 1, 0, 15));
            toolboxChoicePanel.setBackground(Color.white);
            toolboxChoicePanel.setMaximumSize(new Dimension(350, (productCountForInstallation + 1) * 30));
            toolboxChoicePanel.setPreferredSize(new Dimension(350, (productCountForInstallation + 1) * 30));
            toolboxChoicePanel.setMinimumSize(new Dimension(350, (productCountForInstallation + 1) * 30));
            
            toolboxChoicePanel.add(descLabel);
            
            // add a panel that contains already installed toolboxes
            JPanel installedToolboxesPanel = new JPanel();
            // Rows here are sized from all codes not offered, not only installed ones, so 6 codes
            // with 2 offered give 5 rows and 350 x 125 whatever number of labels is added.
            installedToolboxesPanel.setLayout(new GridLayout(productCount-productCountForInstallation + 1, 1, 0, 10));
            installedToolboxesPanel.setBackground(Color.white);
            installedToolboxesPanel.setMaximumSize(new Dimension(350, (productCount-productCountForInstallation + 1) * 25));
            installedToolboxesPanel.setPreferredSize(new Dimension(350, (productCount-productCountForInstallation + 1) * 25));
            installedToolboxesPanel.setMinimumSize(new Dimension(350, (productCount-productCountForInstallation + 1) * 25));
            installedToolboxesPanel.setBorder(BorderFactory.createEmptyBorder(10,0,0,0));
            
            if (isMapleSimProductInstaller) {
            	caption = System.getProperty("activation.guiText.ListProducts");
            }
            else {
            	caption = System.getProperty("activation.guiText.ListToolboxes");
            }
            
            JLabel installedToolboxesLabel = new JLabel(caption);
            
            installedToolboxesPanel.add(installedToolboxesLabel);
            
            // now add those toolboxes as labels
            
            for(int i=0;i<productCount;i++) {
            	if(getProductName(arr[i]).length() != 0) {
            		// Every position gets a box, even ones never shown, so okToContinue can call
            		// isSelected on any index below productCount.
            		checkToolbox[i] = new JCheckBox(getProductName(arr[i]), false);
            		if(!isInstalled(arr[i])) {
            			// check if the toolboxes, listed in the arr array,
            			// are in the default product code set
            			if(productSet.indexOf(arr[i]) != -1) {
            				checkToolbox[i].setSelected(true);
            				checkToolbox[i].setBackground(Color.white);
            				toolboxChoicePanel.add(checkToolbox[i]);
            			}
            		}
            		else {
            			// toolbox was already installed
            			// record the name of the already installed toolbox
            			
            			if(!getProductName(arr[i]).equals("none")) {
            				JLabel installedToolbox = new JLabel(getProductName(arr[i]));
            				installedToolboxesPanel.add(installedToolbox);
            			    toolboxInstalled = true;
            			    
            			    installedProductCount++;
            			}
            			
            		}
            	}
            }
            
		// On this path no layout is built and $REINIT_PANEL$ is left unchanged.
		if(productCountForInstallation == 0) {
			//no toolboxes available for installation
			customCodePanelProxy.setVariable("$PRODUCTS_AVAILABLE$", "false");
			return false;
		}
		else {
			customCodePanelProxy.setVariable("$PRODUCTS_AVAILABLE$", "true");
		}
		
		// arrange GUI elements in this custom code panel
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		
		JPanel finalPanel = new JPanel();
		finalPanel.setLayout(new BoxLayout(finalPanel, BoxLayout.Y_AXIS));
		finalPanel.setBackground(Color.white);
		
		finalPanel.add(toolboxChoicePanel);
		
		
		// The installed group is added only when at least one named product was found installed.
		if(toolboxInstalled) {
			finalPanel.add(installedToolboxesPanel);
		}
		
		JPanel finalPanelNoWrap = new JPanel();
		finalPanelNoWrap.setLayout(new BorderLayout());
		finalPanelNoWrap.setBackground(Color.white);
		finalPanelNoWrap.add(finalPanel, BorderLayout.CENTER);
		
		// Create a JScrollPane only if there are 9 or more
		// items to display.
		if ((productCountForInstallation + ((installedProductCount != 0) ? installedProductCount + 1 : 0)) < 9) { 
		    // The rows counted are offered boxes plus, when any product is installed, its labels
		    // and their caption; e.g. 5 offered and 3 installed give 5 + 4 = 9 and go to the
		    // scroll pane, while 8 offered and none installed are added directly.
		    add(finalPanelNoWrap);
		}
		else {
			JScrollPane scrollPane = new JScrollPane(finalPanelNoWrap);
			scrollPane.setBackground(Color.white);
			// The vertical bar is always shown and the horizontal one never, so content wider than
			// the pane cannot be scrolled sideways.
			scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			add(scrollPane);
		}
		// Clearing the flag makes later setupUI calls keep this layout instead of rebuilding.
		customCodePanelProxy.setVariable("$REINIT_PANEL$", "false");
		return true;
        }
        

    /**
     * Maps a code to its display label; codes with no case return the text none, and a non-numeric
     * code makes parseInt throw.
     */
    private String getProductName(String productCode) {
		int productAbb = Integer.parseInt(productCode);
		String productName = "none";
		switch(productAbb) {
		case 257:
			// Codes 257, 258, 259 and 256 append the activation.productVersion property; the other
			// labels are fixed text.
			productName = "Global Optimization Toolbox " + System.getProperty("activation.productVersion");
			break;
		case 259:
			productName = "Grid Computing Toolbox " + System.getProperty("activation.productVersion");
			break;
		case 258:
			productName = "Financial Modeling Toolbox " + System.getProperty("activation.productVersion");
			break;
		case 350:
			productName = "MapleSim 6";
			break;
		case 351:
			productName = "MapleSim 6 Connector";;
			break;
		case 352:
			productName = "MapleSim 6 Connector for LabVIEW and Veristand";
			break;
		case 353:
			productName= "MapleSim 6 Control Design Toolbox";
			break;	
		case 354:
			productName = "MapleSim 6 Tire Library";
			break;	
		case 355:
			productName = "MapleSim 6 Connector for dSPACE Systems";
			break;
		case 366:
			productName = "MapleSim 6 Driveline Library";
			break;
		case 367:
			productName = "MapleSim 6 FMI Connector";
			break;
		case 369:
			productName = "MapleSim 6 Connector for B & R Automation Studio";
			break;
		case 370:
			productName = "MapleSim 6 Connector for VI-CarRealTime";
			break;
		case 372:
			productName = "MapleSim 6 Hydraulics Library From Modelon";
			break;
		case 256:
			productName = "BlockImporter " + System.getProperty("activation.productVersion");
			break;
		
		}
		return productName;
	}
    
    /**
     * Looks for a license/version.txt file in the code's toolbox folder; codes not in the switch
     * keep the initial true and count as installed, which includes every code in the built-in
     * default set 347,356,357,359.
     */
    private boolean isInstalled(String productCode) {
		// check if product already exists
		// If it does, then return true otherwise return false
		String separator = System.getProperty("file.separator");
		int productAbb = Integer.parseInt(productCode);
		String mapleLocation = customCodePanelProxy.substitute("$MAPLE_FOLDER$");
		String userHome = customCodePanelProxy.substitute("$USER_HOME$");

		boolean productExists = true;
		switch(productAbb) {
		case 257:
			// For 257, 258 and 256 a file under either $MAPLE_FOLDER$/toolbox/<name> or
			// $USER_HOME$/maple/toolbox/<version>/<name> counts; the other codes check only the
			// $MAPLE_FOLDER$ location.
			if(new File(mapleLocation + separator + "toolbox" + separator + 
					    "GlobalOptimization" + separator + "license" + separator + "version.txt").exists() 
					    ||
					    new File(userHome + separator + "maple" + separator + "toolbox" + separator + 
							    System.getProperty("activation.productVersion") + separator + "GlobalOptimization" + separator + "license" + separator + "version.txt").exists() 
					    ) {
				productExists = true;
			}
			else {
				productExists = false;
			}
			break;
		case 258:
			if(new File(mapleLocation + separator + "toolbox" + separator + 
						   "Finance" + separator + "license" + separator + "version.txt").exists() 
						   ||
						   new File(userHome + separator + "maple" + separator + "toolbox" + separator + 
								   System.getProperty("activation.productVersion") + separator + "Finance" + separator + "license" + separator + "version.txt").exists() 
						   ) {
				productExists = true;
			}
			else {
				productExists = false;
			}
			break;		
		case 259:
			if(new File(mapleLocation + separator + "toolbox" + separator + 
						   "Grid" + separator + "license" + separator + "version.txt").exists()) {
				productExists = true;
			}
			else{
				productExists = false;
			}
			break;	
		case 256:
			if(new File(mapleLocation + separator + "toolbox" + separator + 
					   "BlockImporter" + separator + "license" + separator + "version.txt").exists()
					   ||
					   new File(userHome + separator + "maple" + separator + "toolbox" + separator + 
							   System.getProperty("activation.productVersion") + separator + "BlockImporter" + separator + "license" + separator + "version.txt").exists() 
					   ) {
			productExists = true;
		    }
		    else {
			    productExists = false;
		    }
		    break;
		case 350:
			if(new File(mapleLocation + separator + "toolbox" + separator + 
					    "MapleSim" + separator + "license" + separator + "version.txt").exists()) {
				productExists = true;
			}
			else{
				productExists = false;
			}
			break;	
		case 351:
			if(new File(mapleLocation + separator + "toolbox" + separator + 
					    "MapleSimConnector" + separator + "license" + separator + "version.txt").exists()) {
				productExists = true;
			}
			else{
				productExists = false;
			}
			break;
		case 352:
			if(new File(mapleLocation + separator + "toolbox" + separator + 
						"LabVIEWVeriStandConnector" + separator + "license" + separator + "version.txt").exists()) {
				productExists = true;
			}
			else{
				productExists = false;
			}
			break;	
		case 353:
			if(new File(mapleLocation + separator + "toolbox" + separator + 
						"ControlDesign" + separator + "license" + separator + "version.txt").exists()) {
				productExists = true;
			}
			else{
				productExists = false;
			}
			break;
		case 354:
			if(new File(mapleLocation + separator + "toolbox" + separator + 
						"TireComponentLibrary" + separator + "license" + separator + "version.txt").exists()) {
				productExists = true;
			}
			else{
				productExists = false;
			}
			break;
		case 366:
			if(new File(mapleLocation + separator + "toolbox" + separator + 
						"DrivelineComponentLibrary" + separator + "license" + separator + "version.txt").exists()) {
				productExists = true;
			}
			else{
				productExists = false;
			}
			break;	
		case 367:
			if(new File(mapleLocation + separator + "toolbox" + separator + 
					    "FMIConnector" + separator + "license" + separator + "version.txt").exists()) {
				productExists = true;
			}
			else{
				productExists = false;
			}
			break;	
		case 369:
			if(new File(mapleLocation + separator + "toolbox" + separator + 
						"BRConnector" + separator + "license" + separator + "version.txt").exists()) {
				productExists = true;
			}
			else{
				productExists = false;
			}
			break;
		case 370:
			if(new File(mapleLocation + separator + "toolbox" + separator + 
					    "CRTConnector" + separator + "license" + separator + "version.txt").exists()) {
				productExists = true;
			}
			else{
				productExists = false;
			}
			break;	
		case 372:
			if(new File(mapleLocation + separator + "toolbox" + separator + 
							"ModelonHydraulics" + separator + "license" + separator + "version.txt").exists()) {
				productExists = true;
			}
			else{
				productExists = false;
			}
			break;
		case 355:
			if(new File(mapleLocation + separator + "toolbox" + separator + 
						"dSPACEConnector" + separator + "license" + separator + "version.txt").exists()) {
				productExists = true;
			}
			else{
				productExists = false;
			}
			break;
		}
		return productExists;	
	}
}
