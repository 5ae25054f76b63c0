/*
 * Records, for each product code the user picked, the folder its toolbox should go into, by
 * setting one installer variable $TOOLBOX_DIR_<code>$ per code. install reads the quoted,
 * comma-separated list in $PRODUCT_CODES_SELECTED$, which iaToolboxChoicePanel.okToContinue
 * writes. It skips the empty slots left for unchecked entries and maps each remaining code through
 * a switch to a path string. Two installer flags choose between a branch that puts some toolboxes
 * under the user's home folder and one that puts every toolbox under $MAPLE_FOLDER$. Uninstall
 * does nothing and both status messages are empty.
 */
package com.tallezo.activation;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class iaSetToolboxDirs extends CustomCodeAction  {
	
	private WMISOAPMessageParser userInfo = null;
	private iaParentActivationGUIPanel1 panelAct2 = null;
	private boolean inited;
	
	private String encodedPassword = "";
	
	private boolean isStandAlone;
	
	private String productCode = System.getProperty("activation.productCode");

	private String toolboxPath = "";
	
	private int count = 0;
	
// This is where we set the toolbox installation directory
// for each selected product code.

// NOTE
// in the toolbox product code set case 258, we need to compare
// the values of the substitutions, $LICENSE_BOOLEAN_2$ and
// $MAPLE_INSTALL_LOCATION_BOOLEAN_1$.
// If $LICENSE_BOOLEAN_2$ is 0 and $MAPLE_INSTALL_LOCATION_BOOLEAN_1$ is 1 then
// we set the variable, $TOOLBOX_DIR_258$ to $USER_HOME$/maple/toolbox/<version>/Finance
// otherwise we set the variable to $MAPLE_FOLDER$/toolbox/Finance
	
	public void install(InstallerProxy ip) {
		// value holds the platform's file separator and joins every path segment below, for
		// example / on Unix-like systems.
		String value = System.getProperty("file.separator");
		ip.substitute("$USER_INSTALL_DIR$");
		ip.substitute("$MAPLE_FOLDER$");
		ip.substitute("$USER_HOME$");
		
		// The list has one quoted entry per offered product, with "" for unchecked ones, e.g.
		// "347","","357"; split(",") keeps those positions, giving three entries here.
		String code = ip.substitute("$PRODUCT_CODES_SELECTED$");
		
		String[] productCodes = code.split(",");
		int value1 = 0;
		
		// Both flags are compared as exact strings; only LICENSE_BOOLEAN_2 = "0" together with
		// MAPLE_INSTALL_LOCATION_BOOLEAN_1 = "1" takes this branch, and any other values fall to
		// the else branch.
		if(ip.substitute("$LICENSE_BOOLEAN_2$").equals("0") && 
				ip.substitute("$MAPLE_INSTALL_LOCATION_BOOLEAN_1$").equals("1")) {
			for(int i=0;i<productCodes.length;i++) {
				// Entries for unchecked products are exactly the two-quote text "" and carry no
				// code, so they are skipped before parsing.
				if(!productCodes[i].equals("\"\"")) {
					// Stripping all quotes turns "357" into 357; an entry that is not a plain
					// integer after that makes parseInt throw NumberFormatException and ends the
					// loop.
					value1 = Integer.parseInt(productCodes[i].replaceAll("\"", ""));

					// A code with no case here leaves its $TOOLBOX_DIR_ variable unset.
					switch (value1) {
					case 258:
						// The stored value keeps $USER_HOME$ as literal text; with separator / and
						// version property <v> it reads $USER_HOME$/maple/toolbox/<v>/Finance.
						ip.setVariable("$TOOLBOX_DIR_258$", "$USER_HOME$" + value + "maple" + value + "toolbox" + 
							value + System.getProperty("activation.productVersion") + value + "Finance");
						break;
					case 347:
						// Code 347 gets $MAPLE_FOLDER$ itself in both branches, with no toolbox
						// subfolder.
						ip.setVariable("$TOOLBOX_DIR_347$", "$MAPLE_FOLDER$");
						break;
					case 350:
						ip.setVariable("$TOOLBOX_DIR_350$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "MapleSim");
						break;
					case 351:
						ip.setVariable("$TOOLBOX_DIR_351$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "MapleSimConnector");
						break;
					case 352:
						ip.setVariable("$TOOLBOX_DIR_352$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "LabVIEWVeriStandConnector");
						break;
					case 353:
						ip.setVariable("$TOOLBOX_DIR_353$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "ControlDesign");
						break;
					case 354:
						ip.setVariable("$TOOLBOX_DIR_354$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "TireComponentLibrary");
						break;
					case 355:
						ip.setVariable("$TOOLBOX_DIR_355$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "dSPACEConnector");
						break;
					case 356:
						// In this branch 356 and 357, like 258, go under the versioned folder in
						// the user's home; every other code gets the same
						// $MAPLE_FOLDER$/toolbox/<name> path as in the else branch.
						ip.setVariable("$TOOLBOX_DIR_356$", "$USER_HOME$" + value + "maple"
											+ value + "toolbox" + value + System.getProperty("activation.productVersion") + value + "BlockImporter");
						break;
					case 357:
						ip.setVariable("$TOOLBOX_DIR_357$", "$USER_HOME$" + value + "maple"
											+ value + "toolbox" + value + System.getProperty("activation.productVersion") + value + "GlobalOptimization");
						break;
					case 359:
						ip.setVariable("$TOOLBOX_DIR_359$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "Grid");
						break;
					case 366:
						ip.setVariable("$TOOLBOX_DIR_366$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "DrivelineComponentLibrary");
						break;
					case 367:
						ip.setVariable("$TOOLBOX_DIR_367$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "FMIConnector");
						break;
					case 369:
						ip.setVariable("$TOOLBOX_DIR_369$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "BRConnector");
						break;
					case 370:
						ip.setVariable("$TOOLBOX_DIR_370$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "CRTConnector");
						break;
					case 372:
						ip.setVariable("$TOOLBOX_DIR_372$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "ModelonHydraulics");
						break;
				}
			}
		}
		}
		else {
			// Here every code, including 258, 356 and 357, maps to $MAPLE_FOLDER$ plus toolbox
			// plus its folder name, e.g. 258 gives $MAPLE_FOLDER$/toolbox/Finance with a /
			// separator.
			for(int i=0;i<productCodes.length;i++) {
				if(!productCodes[i].equals("\"\"")) {
					value1 = Integer.parseInt(productCodes[i].replaceAll("\"", ""));
					
					switch (value1) {
						case 258:
							ip.setVariable("$TOOLBOX_DIR_258$", "$MAPLE_FOLDER$" + value + "toolbox" + 
								value +	"Finance");
							break;
						case 347:
							ip.setVariable("$TOOLBOX_DIR_347$", "$MAPLE_FOLDER$");
							break;
						case 350:
							ip.setVariable("$TOOLBOX_DIR_350$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "MapleSim");
							break;
						case 351:
							ip.setVariable("$TOOLBOX_DIR_351$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "MapleSimConnector");
							break;
						case 352:
							ip.setVariable("$TOOLBOX_DIR_352$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "LabVIEWVeriStandConnector");
							break;
						case 353:
							ip.setVariable("$TOOLBOX_DIR_353$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "ControlDesign");
							break;
						case 354:
							ip.setVariable("$TOOLBOX_DIR_354$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "TireComponentLibrary");
							break;
						case 355:
							ip.setVariable("$TOOLBOX_DIR_355$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "dSPACEConnector");
							break;
						case 356:
							ip.setVariable("$TOOLBOX_DIR_356$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "BlockImporter");
							break;
						case 357:
							ip.setVariable("$TOOLBOX_DIR_357$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "GlobalOptimization");
							break;
						case 359:
							ip.setVariable("$TOOLBOX_DIR_359$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "Grid");
							break;
							case 366:
								ip.setVariable("$TOOLBOX_DIR_366$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "DrivelineComponentLibrary");
								break;
							case 367:
								ip.setVariable("$TOOLBOX_DIR_367$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "FMIConnector");
								break;
							case 369:
								ip.setVariable("$TOOLBOX_DIR_369$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "BRConnector");
								break;
							case 370:
								ip.setVariable("$TOOLBOX_DIR_370$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "CRTConnector");
								break;
							case 372:
								ip.setVariable("$TOOLBOX_DIR_372$", "$MAPLE_FOLDER$" + value + "toolbox" + value + "ModelonHydraulics");
								break;
					}
			}
			}
		}
	}
	
	/**
	 * The body is empty, so nothing set during install is undone here.
	 */
	public void uninstall(UninstallerProxy proxy) {
		
	}
	
	
	public String getInstallStatusMessage() {
		
		return "";
	}

	
	public String getUninstallStatusMessage() {
		
		return "";
	}


}
