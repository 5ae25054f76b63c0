/*
 * Runs a two-stage activation panel for the installer. setupUI reads installer variables into
 * fields and calls Setup, which applies proxy settings and sends a parent purchase-key check. When
 * the server answers with a form, Setup builds the first panel (panelAct2) for the user to fill
 * in; a license answer is written to disk instead. When the user continues, okToContinue validates
 * that panel, then for each selected toolbox repeats the key check, builds a per-toolbox panel
 * (panelAct3) prefilled from the first, runs activation, saves a readme and appends a result to a
 * summary. The summary and a failure flag go back to the installer as variables.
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
import javax.swing.ScrollPaneConstants;

/**
 * <p>Displays additional copy fields in the Activation GUI (installer version) after doing initial activation check.</p>
 *
 */
public class iaParentActivationGUI extends CustomCodePanel
{
	/**
	 * Server reply for the toolbox currently being activated in okToContinue; it is reset to null
	 * at the start of each toolbox.
	 */
	private WMISOAPMessageParser userInfo = null;
	/**
	 * Rebuilt for each toolbox whose reply is a form; valuesToFile reads whichever panel was built
	 * last.
	 */
	private iaActivationGUIPanel1 panelAct3 = null; // for additional copies
	/**
	 * Reply from Setup's parent key check; okToContinue reads its network setting before anything
	 * else.
	 */
	private WMISOAPMessageParser userInfoParent = null;
	/**
	 * Holds the values the user types; okToContinue validates them and copies them into each
	 * per-toolbox panel.
	 */
	private iaParentActivationGUIPanel1 panelAct2 = null; // for first copy
	/**
	 * False until the first setupUI call; after that, later calls clear the old components instead
	 * of loading resources again.
	 */
	private boolean inited;
	private boolean isStandAlone;
	/**
	 * Result of the proxy step, passed to the key checks and to panelAct3.run; it is empty when no
	 * proxy is used.
	 */
	private String encodedPassword = "";
	private String fSep = System.getProperty("file.separator");
	private String productCode = "";
	private String toolboxPath = "";
	/**
	 * Grows by one entry per attempted toolbox and is published as $TOOLBOX_ACTIVATE_SUMMARY$.
	 */
	private String toolboxSummary = "";
	private String installPath = "";
	private String mapleFolder = ""; // path within install dir that should be used for Maple directory
	private String proxyYes = "";
	private String purchaseKey = "";
	private String standAlone = "";
	/**
	 * Host ID read from $HOSTID$; an empty value is passed on unchanged.
	 */
	private String hostid = "";
	private int n = 0;
	private ZGStandardDialog zgDialog;

	public boolean setupUI(CustomCodePanelProxy proxy)
	{
		// On a repeat visit the earlier components are removed, so Setup does not add a second
		// copy of the panel; resources for the installer locale are loaded only once.
		if (inited)
		{
			removeAll();
		}
		else
		{
			new ResourceInit().init(proxy.substitute("$INSTALLER_LOCALE$"));
		}

		inited = true;

		installPath = proxy.substitute("$USER_INSTALL_DIR$");
		mapleFolder = proxy.substitute("$USER_INSTALL_DIR$"); // defaults to same as installPath
		productCode = (String) System.getProperty("activation.productCode");

		// A non-empty activation-directory variable replaces the install directory as the base
		// under which Setup writes the license file.
		if (!(proxy.substitute("$MAPLE_ACTIVATION_DIR$").equals("")))
		{
			installPath = proxy.substitute("$MAPLE_ACTIVATION_DIR$");
		}
		else
		{
			installPath = proxy.substitute("$USER_INSTALL_DIR$");
		}
		if (!(proxy.substitute("$MAPLE_FOLDER$").equals(""))) // A different path for Maple files has been selected
			mapleFolder = proxy.substitute("$MAPLE_FOLDER$");
		else
			mapleFolder = proxy.substitute("$USER_INSTALL_DIR$"); // defaults to main install directory

		// A non-empty $PRODUCT_CODE$ takes precedence over the activation.productCode system
		// property.
		if (!(proxy.substitute("$PRODUCT_CODE$").equals("")))
		{
			productCode = proxy.substitute("$PRODUCT_CODE$");
		}
		else
			productCode = (String) System.getProperty("activation.productCode");

		proxyYes = proxy.substitute("$USER_PROXY_YES$");
		purchaseKey = proxy.substitute("$USER_PURCHASE_CODE$");
		standAlone = proxy.substitute("$STANDALONE$");

		// Only the exact text "YES" turns on standalone mode.
		if (standAlone.equals("YES"))
			isStandAlone = true;
		else
			isStandAlone = false;

		hostid = proxy.substitute("$HOSTID$");

		// The return value comes straight from Setup and is true only when the first panel was
		// built.
		return Setup();
	}

	public boolean okToContinue()
	{
		// Stays at 110 when every field passes; only 97, 98 and 99 stop the method in the switch
		// below.
		int errorCodes = 110;

		// Both lists are split on commas and read by the same index, so the i-th product code
		// belongs to the i-th toolbox.
		String[] toolboxSelected = customCodePanelProxy.substitute("$TOOLBOX_SELECTED$").split(",");
		String[] ToolBox_ProductCodes = customCodePanelProxy.substitute("$PRODUCT_CODES_SELECTED$").split(",");

		String dialogTitle = System.getProperty("activation.windowTitle");
		// If the parent check's reply reports a network setting, continuing is blocked with the
		// incorrect-purchase-code dialog.
		if (userInfoParent.getNetworkSetting())
		{
			zgDialog = new ZGStandardDialog(dialogTitle, (String) System.getProperty("activation.Error"),
					(String) System.getProperty("activation.error.IncorrectPurchaseCode"));
			zgDialog.setAlertLevel(64);
			zgDialog.show();
			return false;
		}
		// Only the first bad field is reported, because each error breaks out of the loop. For
		// example, an empty required TextBox gives 97 and text such as "a<b" gives 98.
		for (int fieldIndex = 0; fieldIndex < panelAct2.totalFields; fieldIndex++)
		{
			if (panelAct2.fieldType[fieldIndex].equals("TextBox"))
			{
				if (panelAct2.fieldRequired[fieldIndex] && panelAct2.fields[fieldIndex].getText().length() == 0)
				{
					errorCodes = 97;
					break;
				}
				else
				{
					// Angle brackets are refused in any text field, whether it is required or not.
					if (panelAct2.fields[fieldIndex].getText().indexOf(">") != -1
							|| panelAct2.fields[fieldIndex].getText().indexOf("<") != -1)
					{
						errorCodes = 98;
						break;
					}
				}

			}

			if (panelAct2.fieldType[fieldIndex].equals("DropDown") || panelAct2.fieldType[fieldIndex].equals("Country"))
			{
				// A Country list left at index 0 counts as unselected and gives 99 even when the
				// field is optional; other lists fail only when they are required and nothing is
				// selected (index below 0).
				if (panelAct2.fieldType[fieldIndex].equals("Country")
						&& panelAct2.fieldDropDown[fieldIndex].getSelectedIndex() == 0)
				{
					errorCodes = 99;
					break;
				}
				else
				{
					if (panelAct2.fieldRequired[fieldIndex] && panelAct2.fieldDropDown[fieldIndex].getSelectedIndex() < 0)
					{
						errorCodes = 97;
						break;
					}
				}

			}
		}

		// Each error shows a warning dialog and returns false, so the toolbox loop runs only on a
		// valid form.
		switch (errorCodes)
		{
			case (97):
				zgDialog = new ZGStandardDialog(dialogTitle, System.getProperty("activation.InvalidValue"),
						System.getProperty("activation.error.NoValueForRequired.IA"));
				zgDialog.setAlertLevel(64);
				zgDialog.show();
				return false;
			case (98):
				zgDialog = new ZGStandardDialog(dialogTitle, System.getProperty("activation.InvalidValue"),
						System.getProperty("activation.error.IllegalChar"));
				zgDialog.setAlertLevel(64);
				zgDialog.show();
				return false;
			case (99):
				zgDialog = new ZGStandardDialog(dialogTitle, System.getProperty("activation.InvalidValue"),
						System.getProperty("activation.error.DidNotSelectCountry"));
				zgDialog.setAlertLevel(64);
				zgDialog.show();
				return false;
		}

		// activate each selected toolbox and record the result in the summary
		for (int i = 0; i < toolboxSelected.length; i++)
		{
			// Entries equal to two double-quote characters are skipped. For the others the quotes
			// are stripped from the product code, e.g. "ABC" becomes ABC, and the folder comes
			// from $TOOLBOX_DIR_ABC$.
			if (!(toolboxSelected[i].equals("\"\"")))
			{
				// TOOLBOX_SELECTED and PRODUCT_CODES_SELECTED are parallel lists
				productCode = ToolBox_ProductCodes[i].replaceAll("\"", "");
				toolboxPath = customCodePanelProxy.substitute("$TOOLBOX_DIR_" + productCode + "$");

				try
				{
					userInfo = null;
					// Proxy settings are applied again for each toolbox. Credentials are sent as
					// name:password only when either part is non-empty, so a name of u with no
					// password gives "u:".
					if (Integer.parseInt(proxyYes) == 1)
					{
						String creds = "";
						if (!customCodePanelProxy.substitute("$USER_PROXY_NAME$").equals("")
								|| !customCodePanelProxy.substitute("$USER_PROXY_PASSWORD$").equals(""))
						{
							creds = customCodePanelProxy.substitute("$USER_PROXY_NAME$") + ":"
									+ customCodePanelProxy.substitute("$USER_PROXY_PASSWORD$");
						}
						ProxySettings ps =
								new ProxySettings(true, customCodePanelProxy.substitute("$USER_PROXY_SERVER$"),
										customCodePanelProxy.substitute("$USER_PROXY_PORT$"), creds);
						encodedPassword = ps.setEncodedPassword();
						ps.setProxySettings();
					}
					else
					{
						ProxySettings ps = new ProxySettings(false);
						encodedPassword = "";
						ps.setProxySettings();
					}
					WMIPKeyCheck pkey;
					pkey = new WMIPKeyCheck(purchaseKey, hostid,
							encodedPassword, productCode);
					// Activate must run before soapMessage is read. The reply is parsed before the
					// status check, so its fault message is at hand when the status is not 200.
					pkey.Activate();
					userInfo = new WMISOAPMessageParser(pkey.soapMessage.getSOAPResponse());

					if (pkey.soapMessage.getResponseCode() == 200)
					{

						// After a 200 status, an actpanel reply means the server wants a form for
						// this toolbox and a license reply is written to disk; both checks run in
						// turn.
						if (userInfo.whichServerMessage().equals("actpanel"))
						{
							// A network-setting reply here, or no remaining licenses below, ends
							// the whole method with false and skips the later toolboxes; other
							// errors are only recorded in the summary.
							if (userInfo.getNetworkSetting())
							{
								zgDialog =
										new ZGStandardDialog(dialogTitle,
												(String) System.getProperty("activation.Error"),
												(String) System.getProperty("activation.error.IncorrectPurchaseCode"));
								zgDialog.setAlertLevel(64);
								zgDialog.show();
								return false;
							}
							else
							{
								// Create the Activation GUI panel
								if (System.getProperty("os.name").equals("Linux"))
								{
									panelAct3 =
											new iaActivationGUIPanel1(toolboxPath,
													userInfo, mapleFolder, customCodePanelProxy.substitute("$PROC_TYPE$"), hostid);
								}
								else
								{
									if (System.getProperty("os.name").startsWith("Windows"))
									{
										panelAct3 =
												new iaActivationGUIPanel1(toolboxPath,
														userInfo, mapleFolder, customCodePanelProxy.substitute("$PROC_TYPE$"), hostid);
									}
									else
									{
										panelAct3 =
												new iaActivationGUIPanel1(toolboxPath,
														userInfo, mapleFolder, hostid);
									}
								}

								panelAct3.setProductCode(productCode);
								int maxUsers = 0;
								try
								{
									// The allowed user count comes from the prompt at the user
									// index; a missing or non-numeric value counts as 0.
									maxUsers = Integer.parseInt(panelAct3.promptValue[panelAct3.getUserIndex()]);
								}
								catch (Exception e0)
								{
									maxUsers = 0;
								}
								// A count of zero or less on a new data set is treated as no
								// licenses remaining.
								if (maxUsers <= 0 && userInfo.isNewDataSet())
								{
									zgDialog =
											new ZGStandardDialog(dialogTitle,
													(String) System.getProperty("activation.Error"),
													(String) System.getProperty("activation.error.NoLicensesRemain"));
									zgDialog.setAlertLevel(64);
									zgDialog.show();
									return false;
								}
								// Field 0 holds the purchase key on both panels.
								panelAct3.fields[0].setText(purchaseKey); // PurchaseKey

								// copy the values entered on the first panel into this copy's panel
								for (int j = 0; j < panelAct2.totalFields; j++)
								{
									// Fields are matched by trimmed name, so their order may
									// differ between the panels. Lists copy their selected index,
									// check boxes their state and text boxes their text; other
									// types keep the values the new panel was built with.
									for (int k = 0; k < panelAct3.totalFields; k++)
									{
										if (panelAct3.fieldName[k].trim().equals(panelAct2.fieldName[j].trim()))
										{
											if (panelAct3.fieldType[k].equals("DropDown"))
												panelAct3.fieldDropDown[k].setSelectedIndex(panelAct2.fieldDropDown[j].getSelectedIndex());
											else if (panelAct3.fieldType[k].equals("Country"))
												panelAct3.fieldDropDown[k].setSelectedIndex(panelAct2.fieldDropDown[j].getSelectedIndex());
											else if (panelAct3.fieldType[k].equals("EmailList") || panelAct3.fieldType[k].equals("CheckBox"))
											{
												panelAct3.fieldCheckBox[k].setSelected(panelAct2.fieldCheckBox[j].isSelected());
											}
											else if(panelAct3.fieldType[k].equals("TextBox"))
											{
												panelAct3.setValue(panelAct2.fieldName[j],
														panelAct2.fields[j].getText());
											}
										}
									}
								}

								// Verify the requested user count
								if (panelAct3.fields[panelAct3.getUserIndex()].getText().length() > 0)
								{
									// The requested count must not exceed the allowed one; e.g. 5
									// requested against 3 allowed throws TooManyUserCount, and an
									// empty entry throws InvalidUserCount. Both paths reset the
									// purchase key first.
									if (Integer.parseInt(panelAct3.fields[panelAct3.getUserIndex()].getText()) > Integer
											.parseInt(panelAct3.promptValue[panelAct3.getUserIndex()]))
									{
										panelAct3.fields[0].setText(purchaseKey); // Reset Purchase Key
										throw new WMISimpleException((String)
												System.getProperty("activation.error.TooManyUserCount"));
									}
								}
								else
								{
									panelAct3.fields[0].setText(purchaseKey); // Reset Purchase Key
									throw new WMISimpleException((String)
											System.getProperty("activation.error.InvalidUserCount"));
								}
								try
								{
									panelAct3.setProductCode(productCode);
									// The readme is saved whether run succeeds or throws; on
									// failure the same message is rethrown so it reaches the
									// summary.
									panelAct3.run(encodedPassword, toolboxPath);
									valuesToFile(toolboxPath); // save the entered values
								}
								catch (WMISimpleException e0)
								{
									valuesToFile(toolboxPath); // save the entered values
									throw new WMISimpleException(e0.getErrorMessage());
								}
							}
						}
						if (userInfo.whichServerMessage().equals("license"))
						{
							try
							{
								// An empty license name from the server falls back to the
								// activation.singleUserLicense property; any other name goes
								// through licenseFileInDir.
								String licenseFilePath = toolboxPath + fSep + "license" + fSep;
								if (userInfo.getLicenseFilename().equals(""))
								{
									licenseFilePath += (String) System.getProperty("activation.singleUserLicense");
								}
								else
									licenseFilePath = licenseFileInDir(licenseFilePath, userInfo.getLicenseFilename());
								WMITextWriter sqwLicenseFile =
										new WMITextWriter(licenseFilePath, false);
								sqwLicenseFile.write(userInfo.getResponseMessage());
							}
							catch (WMISimpleException e0)
							{
								// Any write error is reported with the license-permission message
								// in place of its own text.
								throw new WMISimpleException(
										(String) System.getProperty("activation.error.NoLicenseFilePermissions"));
							}
						}

						// Reached after a 200 reply when nothing was thrown; each such toolbox
						// adds "name: success text" on its own line.
						toolboxSummary =
								toolboxSummary
										+ toolboxSelected[i].replaceAll("\"", "") + ": "
										+ (String) System.getProperty("activation.SuccessfulMessage") + "\n";
					}
					else
					{
						// A non-200 status is turned into text by WMISOAPMessageResponseCodes,
						// together with the server's fault message.
						WMISOAPMessageResponseCodes errorCode = null;
						errorCode =
								new WMISOAPMessageResponseCodes(pkey.soapMessage.getResponseCode(),
										userInfo.getFaultMessage());
						throw new WMISimpleException(errorCode.responseMessage());
					}
				}
				catch (WMISimpleException e0)
				{
					// The catch sits inside the loop, so a failed toolbox adds "name: failed
					// text:" plus the quoted message, and the next toolbox still runs.
					toolboxSummary =
							toolboxSummary
									+ toolboxSelected[i].replaceAll("\"", "")
									+ ": "
									+ (String) System.getProperty("activation.FailedMessage") + ":\n\""
									+ e0.getErrorMessage() + "\"\n";

				}
			}
		}

		// publish the activation summary
		customCodePanelProxy.setVariable("$TOOLBOX_ACTIVATE_SUMMARY$", toolboxSummary);
		// The failure flag is set to false even when some toolboxes failed; those failures appear
		// only in the summary.
		customCodePanelProxy.setVariable("$ACTIVATE_FAILED$", "false");

		return true;
	}

	public void valuesToFile(String toolboxPath)
	{
		// Writes a readme next to soapfile.dat listing the values entered for activation
		String name = toolboxPath + fSep;

		PrintWriter output = null;
		// The readme goes in the license subfolder of the given toolbox path, and FileWriter
		// replaces any earlier file there.
		String fileName = name + "license" + fSep + "readme.txt";
		try
		{
			output = new PrintWriter(new FileWriter(fileName));

			output.println("If you did not successfully activate during installation, you");
			output.println("will be prompted to activate when you start Standard Worksheet Maple.");
			output.println("If you continue to have problems activating, please contact our");
			output.println("customer service department and supply them with a file called");
			output.println("soapfile.dat located in " + (toolboxPath + fSep + "license"));
			output.println();
			output.println("You can contact Example Software customer service using one of the methods listed below:");
			output.println();
			output.println("---------------------------");
			output.println("Phone: 1-800-555-0100 (US & Canada) ext. 100");
			output.println("Fax: +1 (555) 555-0101");
			output.println("Mail: 100 Sample Road, Sampletown, Ontario, Canada A0A 0A0");
			output.println("Email: customer.service@vendor.example");
			output.println("---------------------------");
			output.println();
			output.println("This is the information you entered during the activation");
			output.println("process that was used to generate this soapfile.dat file:");
			output.println();
			// Reads panelAct3, so it must be called after that panel is built. Each field is
			// written as name=value, and Country lists are written as the full name at the
			// selected index.
			for (int i = 0; i < panelAct3.totalFields; i++)
			{
				if (panelAct3.fieldType[i].equals("DropDown"))
					output.println(panelAct3.fieldName[i] + "="
							+ panelAct3.fieldDropDown[i].getSelectedItem().toString());
				else if (panelAct3.fieldType[i].equals("Country"))
					output.println(panelAct3.fieldName[i]
							+ "="
							+ WMIActivationConstants.countryFullName[panelAct3.fieldDropDown[i]
									.getSelectedIndex()]);
				else if (panelAct3.fieldType[i].equals("EmailList") || panelAct3.fieldType[i].equals("CheckBox"))
					output.println(panelAct3.fieldName[i]
							+ "=" + Boolean.toString(panelAct3.fieldCheckBox[i].isSelected()));
				else
				{
					if (panelAct3.fieldType[i].equals("TextBox"))
						output.println(panelAct3.fieldName[i] + "=" + panelAct3.fields[i].getText());
				}
			}
			// The three entries after totalFields are extra name and prompt pairs written as they
			// are; fieldName and promptValue must hold at least totalFields + 3 entries.
			output.println(panelAct3.fieldName[panelAct3.totalFields] + "="
					+ panelAct3.promptValue[panelAct3.totalFields]);
			output.println(panelAct3.fieldName[panelAct3.totalFields + 1] + "="
					+ panelAct3.promptValue[panelAct3.totalFields + 1]);
			output.println(panelAct3.fieldName[panelAct3.totalFields + 2] + "="
					+ panelAct3.promptValue[panelAct3.totalFields + 2]);
			output.println();
		}
		catch (IOException e)
		{}
		finally
		{
			// An IOException is swallowed, so a failed write leaves no readme, or only part of
			// one, without notice; close runs in every case.
			if (output != null)
				output.close();
		}
	}

	public String getTitle()
	{
		return System.getProperty("activation.guiText.PersonalInfoWindowTitle.Installer");
	}

	/**
	 * Resolves both paths canonically and accepts the name only if it lands inside the license
	 * directory; e.g. "../x.lic" or "." is rejected. The returned path joins the unresolved
	 * directory string and the name.
	 */
	private String licenseFileInDir(String licenseDir, String fileName) throws WMISimpleException
	{
		try
		{
			File dir = new File(licenseDir).getCanonicalFile();
			File target = new File(dir, fileName).getCanonicalFile();
			if (!target.getPath().startsWith(dir.getPath() + File.separator))
			{
				throw new WMISimpleException(
						(String) System.getProperty("activation.error.NoLicenseFilePermissions"));
			}
		}
		catch (IOException e)
		{
			// If the paths cannot be resolved, the error is reported with the same permission
			// message.
			throw new WMISimpleException(
					(String) System.getProperty("activation.error.NoLicenseFilePermissions"));
		}
		return licenseDir + fileName;
	}

	/**
	 * Runs the parent check with the fields that setupUI filled, so it must be called after them.
	 */
	public boolean Setup()
	{
		try
		{
			String creds = "";
			// This is the same proxy step as in okToContinue; its encoded password stays in the
			// field and is reused for the later toolbox checks.
			if (Integer.parseInt(proxyYes) == 1)
			{

				if (!customCodePanelProxy.substitute("$USER_PROXY_NAME$").equals("")
						|| !customCodePanelProxy.substitute("$USER_PROXY_PASSWORD$").equals(""))
				{
					creds =
							customCodePanelProxy.substitute("$USER_PROXY_NAME$") + ":"
									+ customCodePanelProxy.substitute("$USER_PROXY_PASSWORD$");
				}
				ProxySettings ps =
						new ProxySettings(true, customCodePanelProxy.substitute("$USER_PROXY_SERVER$"),
								customCodePanelProxy.substitute("$USER_PROXY_PORT$"), creds);
				encodedPassword = ps.setEncodedPassword();
				ps.setProxySettings();
			}
			else
			{
				ProxySettings ps = new ProxySettings(false);
				encodedPassword = "";
				ps.setProxySettings();
			}

			WMIParentPKeyCheck pkey;
			pkey = new WMIParentPKeyCheck(purchaseKey, hostid,
					encodedPassword, productCode, 2);
			pkey.Activate();

			userInfoParent = new WMISOAPMessageParser(pkey.soapMessage.getSOAPResponse());
			if (pkey.soapMessage.getResponseCode() == 200)
			{

				// An actpanel reply builds the first panel and returns true; a license reply
				// writes the file and falls through to return false.
				if (userInfoParent.whichServerMessage().equals("actpanel"))
				{
					if (userInfoParent.getNetworkSetting())
					{
						throw new WMISimpleException(
								(String) System.getProperty("activation.error.IncorrectPurchaseCode"));
					}
					else
					{
						// Components are stacked vertically, and the form sits in a white
						// BorderLayout panel.
						setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
						JPanel panel = new JPanel();
						panel.setLayout(new BorderLayout());
						panel.setBackground(Color.white);
						if (System.getProperty("os.name").equals("Linux"))
						{

							panelAct2 =
									new iaParentActivationGUIPanel1(installPath, userInfoParent,
											mapleFolder, customCodePanelProxy.substitute("$PROC_TYPE$"), hostid);
						}
						else
						{
							if (System.getProperty("os.name").startsWith("Windows"))
							{
								panelAct2 =
										new iaParentActivationGUIPanel1(installPath,
												userInfoParent, mapleFolder, customCodePanelProxy.substitute("$PROC_TYPE$"), hostid);
							}
							else
							{
								panelAct2 =
										new iaParentActivationGUIPanel1(installPath,
												userInfoParent, mapleFolder, hostid);
							}
						}

						int maxUsers = 0;
						try
						{
							maxUsers = Integer.parseInt(panelAct2.promptValue[panelAct2.getUserIndex()]);
						}
						catch (Exception e)
						{
							maxUsers = 0;
						}

						// The same no-licenses rule as for each toolbox applies: zero or
						// unparsable users on a new data set.
						if (maxUsers <= 0 && userInfoParent.isNewDataSet())
						{
							throw new WMISimpleException(
									(String) System.getProperty("activation.error.NoLicensesRemain"));
						}

						panelAct2.fields[0].setText(purchaseKey); // Fill the Purchase Key on the first panel
						panelAct2.setBackground(Color.white);
						panel.add(panelAct2, BorderLayout.CENTER);
						// Forms with fewer than 10 fields are added directly. Forms with 10 or
						// more go in a scroll pane that always shows a vertical bar and never a
						// horizontal one.
						if (panelAct2.totalFields < 10)
						{
							add(panel);
						}
						else
						{
							JScrollPane scrollPane = new JScrollPane(panel);
							scrollPane.setBackground(Color.white);
							scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
							scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
							add(scrollPane);
						}
						return true;
					}
				}
				else if (userInfoParent.whichServerMessage().equals("license"))
				{
					try
					{
						// The file is written under installPath, which is the activation directory
						// when it is set, not under a toolbox folder.
						String licenseFilePath = installPath + fSep + "license" + fSep;
						if (userInfoParent.getLicenseFilename().equals(""))
						{
							licenseFilePath += (String) System.getProperty("activation.singleUserLicense");
						}
						else
							licenseFilePath = licenseFileInDir(licenseFilePath, userInfoParent.getLicenseFilename());
						WMITextWriter sqwLicenseFile =
								new WMITextWriter(licenseFilePath, false);
						sqwLicenseFile.write(userInfoParent.getResponseMessage());
					}
					catch (WMISimpleException e)
					{
						throw new WMISimpleException(
								(String) System.getProperty("activation.error.NoLicenseFilePermissions"));
					}
				}
			}
			else
			{
				WMISOAPMessageResponseCodes errorCode = null;
				errorCode =
						new WMISOAPMessageResponseCodes(pkey.soapMessage.getResponseCode(),
								userInfoParent.getFaultMessage());
				throw new WMISimpleException(errorCode.responseMessage());
			}
		}
		catch (WMISimpleException e)
		{
			// Every WMISimpleException in Setup ends up here: the failure flag and its message are
			// published to the installer and false is returned.
			customCodePanelProxy.setVariable("$ACTIVATE_FAILED$", "true");
			customCodePanelProxy.setVariable("$ACTIVATE_FAILED_MESSAGE$", e.getErrorMessage());
			return false;
		}

		// Reached after a license reply, or after any 200 reply that is neither actpanel nor
		// license.
		return false;
	}
}
