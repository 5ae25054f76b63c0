/*
 * Runs a console dialogue that activates a license: it detects a host ID, optionally collects and
 * stores proxy settings, then loops asking for a purchase code until the server accepts one that
 * matches this install's network mode and still has licenses remaining. The server's reply, parsed
 * by WMISOAPMessageParser, fills parallel per-field arrays that drive a second round of prompts,
 * with defaults merged from a readme written by an earlier run. Questions travel as QuestionObject
 * entries on pairs of java.util.Stack: askQuestions pops from an unanswered stack and pushes onto
 * an answered one. The answers then go into a map for WMIActivation and back into the readme, and
 * many failure paths print a message and exit the JVM.
 */
package com.tallezo.activation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Stack;

/**
 * Holds the dialogue state shared by run's steps; construction must come before run, and
 * setMapleFolder should be called before run so that valuesFromFile looks in the intended folder.
 */
public class WMIConsoleInput {
	private int totalFields = 0;
	private int emailListFields;
	/**
	 * Parallel per-field arrays indexed by field number, with index 0 holding the purchase code;
	 * run replaces them with the parser's arrays, and activateMe writes three extra entries just
	 * after totalFields.
	 */
	private String[] fieldName = new String[50];
	private String[] fieldType = new String[50];
	private String[] promptName = new String[50];
	private String[] promptValue = new String[50];
	private String[] valueUNID = new String[50];
	/**
	 * Filled from the answered proxy stack, so index 0 is the password, 1 the user, 2 the port and
	 * 3 the server; evaluateRule and the ProxySettings call both rely on that order.
	 */
	private String[] pResponse = new String[50]; //Proxy Responses
	private String [] pKey = new String[50];
	/**
	 * Replaced by the constructor argument, and in network mode possibly by the single product
	 * code returned from the parent check.
	 */
	private String productCode = System.getProperty("activation.productCode");
	private String proxyResponse = "";		
	/**
	 * Last purchase code entered; it is shown as the default when the purchase code loop asks
	 * again.
	 */
	private String pkValue ="";			
	private String encodedPassword = "";			
	/**
	 * Stays null until detection in the constructor succeeds; in network mode the user may type a
	 * different value.
	 */
	private String hostID = null;					
	private String servername = "";					
	private String mapleFolder = "";				
	private String installPath;				
    private boolean[] fieldRequired = new boolean[50];
    private boolean networkSetting; 	    
	private boolean nousers = false;					//True when no licenses remain to activate
	private boolean proxyAnswers = true;    			//True while the proxy answers are incomplete
	/**
	 * When true, run skips the parent check, so productCode keeps the value passed to the
	 * constructor.
	 */
	private boolean productCodeReset = false;
	private Stack responseStack;
	private WMIPKeyCheck wa = null;
	private WMISOAPMessageParser userInfo = null;	//Used to retrieve all necessary field information
	private WMISOAPMessageParser pcInfop = null;	//Used to retrieve all productCodeSet Information
	private ProxySettings proxySet = null;		//Used to clear, retrieve and store user proxy Settings

	/**
	 * Detects the host ID; on Linux each listed lmutil name is tried in turn until one yields a
	 * non-null ID. Without an ID only the network version can continue, because run lets the user
	 * type one; otherwise an error is shown, the user presses a key and the process exits with
	 * status 0.
	 */
	public WMIConsoleInput(String installPath, String productCode) {
			this.installPath = installPath;
			this.productCode = productCode;
			// Activate.productCodeReset is a string flag; only the exact text "true" turns the
			// reset on.
			if (Activate.productCodeReset.equals("true")) {
				productCodeReset = true;
			}
			if (System.getProperty("os.name").equals("Linux")) {
				String[] lmutilNames = {"lmutil", "lmutilv95"}; //Tries each lmutil variant until a host ID is found
				int j=0;
				do {
					WMIHostID WMIhostID = new WMIHostID(this.installPath, 0, lmutilNames[j]);
					hostID = WMIhostID.getHostID();
					j++;
				} while ((hostID == null) && (j<lmutilNames.length)); 
			}
			else {
				WMIHostID WMIHost = new WMIHostID(this.installPath);
				hostID = WMIHost.getHostID();
			}
			if (hostID == null && !isNetworkVersion()) {
				System.out.println(System.getProperty("activation.console.error.NoHostID")); 
				// Reading a single byte keeps the error message visible until the user responds,
				// and only then does the process exit.
				int c = -1;
				try {
					c = System.in.read();
				} catch (IOException e) {
					System.out.println("error");
				}
				System.exit(0);
			} 
					
	}
	/**
	 * Drives the whole console flow in a fixed order: proxy settings first, because the
	 * encodedPassword they produce is sent with every server check, then the purchase code loop,
	 * then the remaining fields and the activation call. Normal completion ends in System.exit(0).
	 */
	public void run() {
		//this block asks the user for the proxy data... if there is any
        System.out.println("\n"+System.getProperty("activation.windowTitle") + "\n\n");
		System.out.println(System.getProperty("activation.disclaimerText.Console"));
		// Only the exact lower-case answers yes, no or quit end this loop; anything else asks the
		// question again.
		while (!(proxyResponse.equals("yes")) && !(proxyResponse.equals("quit")) && !(proxyResponse.equals("no")))
	    {
	       	System.out.print(System.getProperty("activation.console.ProxyQuery"));
	       	try {
	       		proxyResponse = new BufferedReader(new InputStreamReader(System.in)).readLine();
	       	} catch (IOException e) {
	       		System.err.println(e);
	       		System.exit(1);
	       	}
	    }
	    if (proxyResponse.equals("yes")) {
	    	//This block retrieves the Proxy from the user and saves their data    			
	    	System.out.print("\n");
	 		// Repeats all four proxy questions until evaluateRule reports the set complete.
	 		while (proxyAnswers)
	       	{
	 			Stack unC = new Stack(); //unC is unasked Questions
	       		// Mode 0 stacks the questions so that they pop, and are asked, as server, port,
	       		// user, password.
	       		unC = populateUnaskedQuestions(0);
		    				
	       		Stack c = new Stack(); //c is answered Questions
	    				//populates the c stack with the answered questions
	       		c = askQuestions(unC, c);
		    				
	       		//sets up the proxy string	    				
	       		int i=0;
	       		// The answered stack pops in reverse of the asking order, so the password lands at
	       		// index 0 and the server at index 3.
	       		while (!(c.isEmpty()))
	       		{
	       			QuestionObject iter = (QuestionObject)c.pop();
	    					pResponse[i] = iter.getResponse();
	    					pKey[i] = iter.getKey();
	    					i++;
	       		}
	       		proxyAnswers = evaluateRule(); 
	    				
	       		if (proxyAnswers) 
	       		{				
	       			System.out.println("\n"+System.getProperty("activation.error.MissingProxyInfo")+" "+System.getProperty("activation.error.MissingProxyInfo.console")+"\n");
	       		}
	       	}
		    	//Stores the Proxy answers once all required fields have a value.
	       	proxySet = new ProxySettings(true, pResponse[3], pResponse[2], pResponse[1] +":"+ pResponse[0]);
	       	// encodedPassword is kept and passed to the parent check, pkeycheck and WMIActivation
	       	// later on.
	       	encodedPassword = proxySet.setEncodedPassword();		
	       	proxySet.setProxySettings();
	    }
	    else if (proxyResponse.equals("quit"))
	    	System.exit(1);
	    else {	//if proxy question was answered 'no' proxy information is reset.
			// Answering no builds ProxySettings with false and clears encodedPassword, so later
			// server calls send an empty password.
			proxySet = new ProxySettings(false);
			encodedPassword = "";		
	    }
			
		//Top of PurchaseCode Loop		
	       	do 
	       	{
	    			// Each pass asks for the purchase code with the previous entry as its default,
	    			// so after a rejected code the user can fix the other setting and press Enter
	    			// to keep the code.
	    			Stack purchaseCodeStack = new Stack();
	    			purchaseCodeStack.insertElementAt(new QuestionObject(System.getProperty("activation.console.PurchaseCode"), pkValue,"PurchaseCode", true), 0);
	    			responseStack = askQuestions(purchaseCodeStack, new Stack());
	    			pkValue = ((QuestionObject)responseStack.pop()).getResponse();
					//User enters questions about Hostname for Parent Certificate, if necessary
				if(isNetworkVersion()) {
					// The HostID question offers the detected ID as its default.
					Stack HostIDStack = new Stack();
	    			HostIDStack.insertElementAt(new QuestionObject(System.getProperty("activation.console.HostID"), hostID,"HostID", true), 0); 
	    			responseStack = askQuestions(HostIDStack, new Stack());
	    			hostID = ((QuestionObject)responseStack.pop()).getResponse();				

					// The emptied stack is reused for the host name, which has no default and is
					// required, so an empty answer is rejected.
					HostIDStack.insertElementAt(new QuestionObject(System.getProperty("activation.console.HostName"),"","HostName", true), 0); 
	    			responseStack = askQuestions(HostIDStack, new Stack());
	    			servername = ((QuestionObject)responseStack.pop()).getResponse();
	    				//Attempts to get the ProductCode from ParentCheck, if not it defaults to the token given
					try {
						if(!productCodeReset){
						// Unless the reset flag is set, the parent check asks the server for the
						// product codes behind this purchase code.
						WMIParentPKeyCheck parentPKeyCheck = new WMIParentPKeyCheck(pkValue, encodedPassword, 3);
		    			parentPKeyCheck.Activate();
		    			pcInfop = new WMISOAPMessageParser(parentPKeyCheck.soapMessage.getSOAPResponse());
		    			if (parentPKeyCheck.soapMessage.getResponseCode() == 200 && (pcInfop.whichServerMessage()).equals("actpanel")) {
		    				// A single code becomes productCode; a comma-separated list such as
		    				// "A,B" splits into two entries, and the console prints an error and
		    				// exits instead of choosing between them.
		    				if (pcInfop.getProductCodeSet().split(",").length==1) {
								productCode = pcInfop.getProductCodeSet();
		    				}
		    				else {
								System.out.println(System.getProperty("activation.console.error.MultipleProducts")+"\n");
								System.exit(1);
		    				}
						}
						}						
					} catch (WMISimpleException wse) {
						System.out.println(wse.getErrorMessage());
						System.exit(1);
					}
				}

				try {
					// pkeycheck either fills userInfo from the server reply or writes a returned
					// license file and exits on its own.
					pkeycheck();										
	    		} catch (WMISimpleException wse) {
	    			System.out.println(wse.getErrorMessage());
	    			System.exit(1);
				}
					
	    		
 				//Reads the field information returned by the purchase code check
				promptName = userInfo.getPromptNames(); 
				promptValue = userInfo.getPromptValues(); 
				totalFields = userInfo.getTotalFields();				
				fieldRequired = userInfo.getFieldRequired();
				fieldName = userInfo.getFieldNames();	
				networkSetting = userInfo.getNetworkSetting();

	    			//Set valueUNID for every field
				valueUNID = userInfo.getValueUNID(); 
    			fieldType = userInfo.getFieldTypes();
    			emailListFields = userInfo.getEmailListFields();
    			// Saved answers from an earlier readme override the server defaults;
    			// promptValue[0] is then forced back to the code just entered.
    			valuesFromFile();					
    			promptValue[0] = pkValue;

    			
				
    			//Error Checking For Purchase Code Network Type
    			if (networkSetting != isNetworkVersion()) {
					System.out.println(System.getProperty("activation.error.IncorrectPurchaseCode")+ "\n\n");	
    			} else {
	    			//Error Checking for number of users allowed. 
    				nousers = false;
    				// Takes the last field whose prompt name is Users; a remaining count of 0 or
    				// less sets nousers and repeats the loop, so "0" asks again while "3"
    				// proceeds.
    				int usersIndex = 0; 
	   				for(int i=1; i<totalFields; i++) {
    						if (promptName[i].equals("Users")) {
    							usersIndex = i;
    						}
	   				}
					if ((Integer.parseInt(promptValue[usersIndex]))<= 0) {
						System.out.println(System.getProperty("activation.error.NoLicensesRemain")+ "\n\n");
						nousers = true;
					}
	    		}
    		} while ( (networkSetting != isNetworkVersion()) || nousers);
					
	        try {
		    		//asks the remaining registration fields
	    			responseStack = askQuestions(populateUnaskedQuestions(1), new Stack());
	        } catch (Exception f) {
	           	System.err.println(f);
	           	System.exit(1);
	        }

	        
		    //Call to activation servlet
		    if (!responseStack.isEmpty()) {
	    		try {
					activateMe(responseStack); 	
	    		} catch (WMISimpleException wse) {
	    			System.out.println(wse.getErrorMessage());
		    			// Activation failures that activateMe rethrows carry level 100 and exit;
		    			// an error with level 0 only prints, and the success message follows.
		    			if (wse.getErrorLevel() != 0) {
		    				System.exit(0);
	    				}
	    		}
		    }
		    
			System.out.println("\n"+System.getProperty("activation.SuccessfulMessage")+"\n\n"+System.getProperty("activation.SuccessfulMessage.ConsoleMode")+"\n");
			int c = -1;
			try {
				c = System.in.read();
			} catch (IOException e) {
				System.out.println("error");
			}
			System.exit(0);
    }
	/**
	 * Builds a stack of QuestionObject prompts. Mode 0 returns the four proxy questions; any other
	 * mode walks fields 1 to totalFields-1 (0 is the purchase code), marks required prompts with a
	 * trailing asterisk and turns null values into empty strings. Each entry is inserted at the
	 * bottom, so the first one inserted pops first and questions are asked in field order;
	 * EmailList fields are added in a second pass and are therefore asked last.
	 */
	private Stack populateUnaskedQuestions(int i) {
		Stack unC = new Stack();
		if (i==0) {
    			unC.insertElementAt(new QuestionObject(System.getProperty("activation.console.ProxyServer"), "", "server", true), 0);
    			unC.insertElementAt(new QuestionObject(System.getProperty("activation.console.ProxyPort"), "","port", false), 0);
    			unC.insertElementAt(new QuestionObject(System.getProperty("activation.console.ProxyUserName"), "", "user", false), 0);

    			unC.insertElementAt(new QuestionObject(System.getProperty("activation.console.ProxyUserPwd"), "", "pwd", false), 0);		
    			return unC;
		} else {
	    		for(int i1=1; i1<totalFields; i1++) {
	    			String tempPromptName = new String(promptName[i1]);
	    			if (fieldRequired[i1]) tempPromptName+="*";
	    			if (promptValue[i1] == null) promptValue[i1] = "";
	    			// Each branch passes the field's valueUNID along, and activateMe later uses it
	    			// to pair the answer with that UNID.
	    			if (fieldType[i1].equals("TextBox")) {
	    				if (valueUNID[i1].equals("")) {
	    					unC.insertElementAt(new QuestionObject(tempPromptName, promptValue[i1], fieldName[i1], "",  fieldRequired[i1]), 0);						
	            		} else {
	            			unC.insertElementAt(new QuestionObject(tempPromptName, promptValue[i1], fieldName[i1], valueUNID[i1],  fieldRequired[i1]), 0);
	        			}
        			} else if (fieldType[i1].equals("Country")) { //Translating from Abbreviation to Country name
	    				// Country values are stored as abbreviations; a linear search over the
	    				// first 239 entries of WMIActivationConstants finds the full name, and a
	    				// value with no match gets an empty default.
	    				int countryIndex =0;
	    					while (countryIndex<239 && !WMIActivationConstants.countryAbbrv[countryIndex].equals(promptValue[i1])) { 
	    					countryIndex++;
	    				}
	    				String countryName = "";
    				if (countryIndex != 239) countryName = WMIActivationConstants.countryFullName[countryIndex]; 
	    				if (valueUNID[i1].equals("")) {
	    					unC.insertElementAt(new QuestionObject(tempPromptName, countryName, fieldName[i1], "",  fieldRequired[i1]), 0);						
	            		} else {
	            			unC.insertElementAt(new QuestionObject(tempPromptName, countryName, fieldName[i1], valueUNID[i1],  fieldRequired[i1]), 0);
	        			}
	        			} else if (fieldType[i1].equals("DropDown")) {
	    				if (valueUNID[i1].equals("")) { 
	    					unC.insertElementAt(new QuestionObject(tempPromptName, promptValue[i1], fieldName[i1], "", fieldRequired[i1]), 0);
	    				} else {
	    					unC.insertElementAt(new QuestionObject(tempPromptName, promptValue[i1], fieldName[i1], valueUNID[i1], fieldRequired[i1]), 0);
	    				}
	    			} else if (fieldType[i1].equals("CheckBox")) {
	   	   				if (valueUNID[i1].equals("")) { 
	    					unC.insertElementAt(new QuestionObject(tempPromptName, promptValue[i1], fieldName[i1], "", fieldRequired[i1]), 0);
	    				} else {
	    					unC.insertElementAt(new QuestionObject(tempPromptName, promptValue[i1], fieldName[i1], valueUNID[i1], fieldRequired[i1]), 0);
	    				}
	    			} 
	    		}		
				// The first pass has no EmailList branch; those fields are appended here, and only
				// when the parser reported some.
				if (emailListFields != 0) {
	    				for (int j=1; j<totalFields; j++) {
	    					String tempPromptName = new String(promptName[j]);
	    					if (fieldRequired[j]) tempPromptName+="*";
	    					if (promptValue[j] == null) promptValue[j] = "";
	    					if (fieldType[j].equals("EmailList")) {
    							if (valueUNID[j].equals("")) {
	    							unC.insertElementAt(new QuestionObject(tempPromptName, promptValue[j], fieldName[j], "", fieldRequired[j]), 0);
	    						} else {
	    							unC.insertElementAt(new QuestionObject(tempPromptName, promptValue[j], fieldName[j], valueUNID[j], fieldRequired[j]), 0);
	    						}
	    					}	    						
	    				}	    		
    			}
		}
		return unC;
		}
	/**
	 * Pops each question from unC, prints its prompt, reads a line and pushes the answered object
	 * onto c, which it returns. An empty line keeps the default unless the question is required
	 * and has none. Rejected input is pushed back onto unC and handled by a nested call that
	 * drains the same two stacks, after which continue finds unC empty and the loop ends. Typing
	 * quit exits with status 1.
	 */
	private Stack askQuestions(Stack unC, Stack c) {
    		String x = "";
    		while (!(unC.isEmpty()))
    		{
   				QuestionObject iter = (QuestionObject)unC.pop();
    			String responseT = iter.getResponse(); 
    			// networkSetting is false until run reads the first server reply, so any Users
    			// question asked earlier also passes through unasked.
    			if ((iter.getKey().indexOf("Users") != -1) && (!networkSetting)) {	//The Users field is only asked for network licenses
		    		iter.setResponse(responseT);
		    		c.push(iter);
		    		continue;
	    		}		    				

	    		if (!(iter.getKey().equals("pwd"))) {	//"pwd" is a special kind of field so it is handled in the next section
		    			// Fixed questions print as-is, while field prompts show their default in
		    			// square brackets, for example "City [Paris]: ".
		    			if (iter.getKey().equals("HostName") || iter.getKey().equals("PurchaseCode") || iter.getKey().equals("server") || iter.getKey().equals("port") || iter.getKey().equals("pwd") || iter.getKey().equals("user")) {
		    				System.out.print(iter.getQuestion()+" ");
		    			} else {
		    				if (iter.getKey().indexOf("Users")!=-1) {
		    					// For the Users field the default is the number of licenses left,
		    					// so it is shown as a sentence instead of in brackets.
		    					System.out.print("You have "+responseT+" licenses remaining.\n");
			    				System.out.print("How many licenses would you like to activate?: ");
		    				} else {
	    						//adds the default value in between the square brackets []
		    					System.out.print(iter.getQuestion() +" ["+responseT+"]: ");
		    				}
			    		}
				}
				try { 	
					if (iter.getKey().equals("pwd")) {
						   try {
							   x = String.valueOf(PasswordField.getPassword(System.in,iter.getQuestion()+" "));	
						   } catch (java.io.IOException ioe) {
							   ioe.printStackTrace();
						   } catch (NullPointerException npe) {
						       // A null pointer from the password reader is treated as an empty
						       // entry.
						       x="";   
						   }  				    					
					} else {
						x = new BufferedReader(new InputStreamReader(System.in)).readLine();
					}
				} catch (IOException e) {
	    			System.err.println(e);
	    			System.exit(1);
				}		    			 	
		    		
				//Checks for empty input
				if (x.length() == 0) {
					if (responseT.equals("") && iter.isRequired()){
		    				System.out.println("\n"+System.getProperty("activation.error.NoValueForRequired.Console")+"\n");
		    				unC.push(iter);
		    				askQuestions(unC,c);
		    				continue;
    				} else {
		    				iter.setResponse(responseT); //give default value
    						c.push(iter);
		    				System.out.println("");
		    				continue;
    				}
				} else if (iter.getKey().indexOf("Users") != -1) {	//Checks Number of User field for errors
	    			try {
	    				// Accepted counts run from 1 up to the remaining count held in responseT;
	    				// with 5 left, 0 and 7 are rejected and 3 is kept.
	    				if ((Integer.parseInt(x)) <=0) {
	    					System.out.println("\n"+System.getProperty("activation.error.InvalidUserCount")+"\n");
	    					unC.push(iter);		
	    					askQuestions(unC,c);
	    					continue;
	    				} else if ((Integer.parseInt(x)) > (Integer.parseInt(responseT))) {
	    					System.out.println("\n"+System.getProperty("activation.error.TooManyUserCount")+"\n");
	    					unC.push(iter);
      						askQuestions(unC,c);
      						continue;
      					} else {
	    					iter.setResponse(x);
			    			c.push(iter);
			    			System.out.println("");
			    		}
		    		} catch (NumberFormatException nfe) {
		    			System.out.println("\n"+System.getProperty("activation.error.InvalidUserCount")+"\n");
		    			unC.push(iter);		
		    			askQuestions(unC,c);
		    			continue;
		    		}
				} else if (x.equals("quit")) {
	 				System.exit(1);
				} else {
					iter.setResponse(x);
					c.push(iter);
   					System.out.println("");
				}
    		} 						
    		return c;				
	}
	/**
	 * Sends the purchase code, host ID, encoded proxy password and product code to the server and
	 * parses the SOAP reply into userInfo. An actpanel reply returns normally, leaving userInfo
	 * ready for run's field loop; a license reply writes the license file, shows the success
	 * message and exits; a response code other than 200 becomes a WMISimpleException with a mapped
	 * message.
	 */
	public void pkeycheck() throws WMISimpleException { 
	    WMIPKeyCheck WMIpKeyA = new WMIPKeyCheck(pkValue, hostID, encodedPassword, productCode);
	    try {	         		
			WMIpKeyA.Activate();
		} catch (WMISimpleException wse) {
			// The rethrow keeps only the message text of the original exception.
			throw new WMISimpleException(wse.getErrorMessage());
		}
		try {
			userInfo = new WMISOAPMessageParser(WMIpKeyA.soapMessage.getSOAPResponse());
		} catch (Exception e) {
			throw new WMISimpleException(System.getProperty("activation.error.CannotProcessRequest")+"\n\n");
		}
		if (WMIpKeyA.soapMessage.getResponseCode() == 200) {
			//Writes the license file when the server returns one directly
			if (!((userInfo.whichServerMessage()).equals("actpanel"))) {
				if (userInfo.whichServerMessage().equals("license")){
					try {
						// License files go into a license subfolder of installPath, except when
						// installPath is "." where they go into the current directory.
						String soapFileDirectory = installPath+System.getProperty("file.separator");
						if (!installPath.equals(".")) soapFileDirectory += "license"+System.getProperty("file.separator");
						String filename  = "";
						if (userInfo.getLicenseFilename().equals("")) {
							if (isNetworkVersion()) {
								filename = soapFileDirectory+System.getProperty("activation.multiUserLicense");
							}
							else {
								filename = soapFileDirectory+System.getProperty("activation.singleUserLicense");
							}
						}
						else {
							filename = soapFileDirectory+userInfo.getLicenseFilename();
							// A file name supplied by the server must resolve inside that folder;
							// a name such as "../x" is refused.
							if (!isInsideDirectory(soapFileDirectory, filename)) {
								throw new WMISimpleException(System.getProperty("activation.error.CannotProcessRequest")+"\n\n");
							}
						}
						String methodFileContents = "";
						// The first <servername> placeholder in the reply is filled with the host
						// name the user typed in network mode.
						if (userInfo.getResponseMessage().indexOf("<servername>")>0) {
							methodFileContents = userInfo.getResponseMessage().replaceFirst("<servername>", servername);
						} else {
							methodFileContents = userInfo.getResponseMessage();
						}
						//Write method contents to file
						WMITextWriter WMItw = new WMITextWriter(filename, false);
						WMItw.write(methodFileContents);	
							
						System.out.println("\n"+System.getProperty("activation.SuccessfulMessage")+"\n\n"+System.getProperty("activation.SuccessfulMessage.ConsoleMode")+"\n");
						int c = -1;
						try {
							c = System.in.read();
						} catch (IOException e) {
							System.out.println("error");
						}
						System.exit(0);
					} catch (WMISimpleException wse) {
						// Any WMISimpleException in this block, including the folder refusal,
						// reaches the user as the license-file permissions message.
						throw new WMISimpleException(System.getProperty("activation.error.NoLicenseFilePermissions")+"\n\n");
					}
				}
			}
		} else {
			// Builds a user-facing message from the response code and the SOAP fault.
			WMISOAPMessageResponseCodes WMIsmrc = new WMISOAPMessageResponseCodes(WMIpKeyA.soapMessage.getResponseCode(), userInfo.getFaultMessage());
			throw new WMISimpleException(WMIsmrc.responseMessage());	
		}
	}
	/**
	 * Builds the field map that WMIActivation sends: the purchase code under fieldName[0], three
	 * derived entries after the server fields, and every answer. Answers that have a valueUNID are
	 * stored as a two-element array of answer and UNID, the rest as plain strings. The readme is
	 * written before the activation call, so it exists even if activation fails.
	 */
	private void activateMe(Stack stackAnswers) throws WMISimpleException {
		HashMap userFields = new HashMap();
		int n = 0;
		// HostID, Platform and Network take indexes totalFields to totalFields+2, for example 10,
		// 11 and 12 with ten fields; valuesToFile prints them from the same slots.
		fieldName[n + totalFields] = "HostID";
		promptValue[n + totalFields] = hostID;
		fieldName[n + totalFields + 1] = "Platform";
		if (System.getProperty("os.name").equals("Linux")) {
			// Linux adds the upper-cased architecture, for example "Linux AMD64".
			promptValue[n + totalFields + 1] = System.getProperty("os.name") +" "+ System.getProperty("os.arch").toUpperCase();
		}
		else {
			promptValue[n + totalFields + 1] = System.getProperty("os.name");
		}
		fieldName[n + totalFields + 2] = "Network";
		if (networkSetting)
			promptValue[n + totalFields + 2] = "true";
		else promptValue[n + totalFields + 2] = "false";
		userFields.put(fieldName[n], pkValue);
		userFields.put(fieldName[n + totalFields], promptValue[n + totalFields]);
		userFields.put(fieldName[n + totalFields + 1], promptValue[n + totalFields + 1]);
		userFields.put(fieldName[n + totalFields +2], promptValue[n + totalFields + 2]);
			
		// The copy is needed because the loop below empties stackAnswers, and valuesToFile pops
		// its own copy.
		Stack oldStackAnswers = (Stack)stackAnswers.clone();			
	    while (!(stackAnswers.isEmpty())) {
	       	QuestionObject iter = (QuestionObject)stackAnswers.pop();
	    	String responseT = iter.getResponse();
	    	String tempKey = iter.getKey();
	    	String tempValueUNID = iter.getValueUNID();
	    	if (tempValueUNID.equals("")){
		    	userFields.put(tempKey, responseT);
	    	} else {
	    		String [] tempString = new String [2];
	    		tempString[0]= responseT;
	    		tempString[1]= tempValueUNID;
	    		userFields.put(tempKey, tempString);
	    	}
	    }
			
	    valuesToFile(oldStackAnswers);
		String soapFileDirectory = installPath+System.getProperty("file.separator");
		if (!installPath.equals(".")) soapFileDirectory += "license"+System.getProperty("file.separator");
		// soapfile.dat goes into the same folder chosen for license files.
		String soapFileAbsLoc = soapFileDirectory+"soapfile.dat";
		//sets up a soapFile to be written to
		WMIActivation WMIAcction = new WMIActivation(userFields, soapFileDirectory, soapFileAbsLoc, encodedPassword, servername, networkSetting);
		try {
			WMIAcction.Activate();
		} catch (WMISimpleException wse) {
			// Level 100 makes run exit after it prints the error.
			throw new WMISimpleException(wse.getErrorMessage(), 100);
		}
	}
	/**
	 * Writes readme.txt with help text and the entered values as key=value lines, which
	 * valuesFromFile reads back as defaults on a later run. Lines follow the order the questions
	 * were asked, because popping reverses the stack and the loop below prints temp backwards. An
	 * IOException is caught and ignored.
	 */
	public void valuesToFile (Stack stackAnswers) {
		String fs = System.getProperty("file.separator");
		String readmeFileName = "";
		if (!installPath.equals(".")) readmeFileName = installPath + fs + "license" + fs +"readme.txt";
		else readmeFileName = installPath + fs +"readme.txt";
		PrintWriter outputFile = null;
		try {
			outputFile = new PrintWriter(new FileWriter(readmeFileName));
			// The help text differs by mode, and both versions say where soapfile.dat was written.
			if (isNetworkVersion()){
				outputFile.println("If you experience problems activating, please contact our");
				outputFile.println("customer service department and supply them with a file called");
				if (installPath.equals(".")) outputFile.println("soapfile.dat located in the same directory as this file.");
				else outputFile.println("soapfile.dat located in " + installPath + fs +"license.");
			} else {
				outputFile.println("If you did not successfully activate during installation, you");
				outputFile.println("will be prompted to activate when you start Standard Worksheet Maple.");
				outputFile.println("If you continue to have problems activating, please contact our");
				outputFile.println("customer service department and supply them with a file called");
				if (installPath.equals(".")) outputFile.println("soapfile.dat located in the same directory as this file.");
				else outputFile.println("soapfile.dat located in " + installPath + fs +"license.");
			}
			outputFile.println();
			outputFile.println("You can contact Examplesoft customer service using one of the methods listed below:");
			outputFile.println();
			outputFile.println("---------------------------");
			outputFile.println("Phone: 1-800-555-0100 (US & Canada) ext. 411");
			outputFile.println("Fax: +1 (555) 555-0199");
            outputFile.println("Mail: 100 Sample Road, Exampletown, Region, Country A0A 0A0");
            outputFile.println("Email: custservice@vendor.example");
			outputFile.println("---------------------------");
			outputFile.println();
			outputFile.println("This is the information you entered during the activation");
			outputFile.println("process that was used to generate this soapfile.dat file:");
			outputFile.println();
			outputFile.println(fieldName[0] +"="+ pkValue);
				
			int i=0;
			String [] temp = new String[50];
			while (!(stackAnswers.isEmpty())) {
				QuestionObject iter = (QuestionObject)stackAnswers.pop();
				String responseT = iter.getResponse();
				String tempKey = iter.getKey();
				String tempValueUNID = iter.getValueUNID();
				if (tempValueUNID.equals("")){
					temp[i]= tempKey+"="+responseT;
					i++;
				} else {
					String [] tempString = new String [2];
					tempString[0]= responseT;
					tempString[1]= tempValueUNID;
					// Only the answer is written to the file, not the UNID.
					temp[i]= tempKey+"="+tempString[0];
					i++;
				}
			}
			for (int j=i-1; j>=0; j--){
				outputFile.println(temp[j]);
			}
			// The three derived entries from activateMe close the list; valuesFromFile skips those
			// keys when it reads them back.
			outputFile.println(fieldName[totalFields] +"="+ promptValue[totalFields]);
			outputFile.println(fieldName[totalFields + 1] +"="+ promptValue[totalFields + 1]);
			outputFile.println(fieldName[totalFields +2] +"="+ promptValue[totalFields + 2]);
			outputFile.println();
		} catch (IOException e) {
		} finally {
			if (outputFile != null) {
				outputFile.close();
			}
		}
	}
	/**
	 * Reads the install's ini file and reports network mode. The result starts as true and becomes
	 * false if any line has the key Network with a value other than "1"; a missing or unreadable
	 * file leaves it true. For example, "Network=0" gives false, while "Network=1" or no Network
	 * line gives true. The file is read again on every call.
	 */
	private boolean isNetworkVersion() {
		String fs = System.getProperty("file.separator");
		String iniLoc = installPath;
		String binPath = "";
			
		if (!installPath.equals(".")) {
			// On Windows the bin path for argument 86 is tried first, and the one for 64 is used
			// when no ini file exists there.
			if (System.getProperty("os.name").startsWith("Windows")) {
				binPath = DetermineBinDirectory.getBinPath(System.getProperty("os.name"), 86);
				binPath = binPath + fs +"maplesys.ini";
				if (!(new File(iniLoc + fs +binPath).exists())) {
					binPath = DetermineBinDirectory.getBinPath(System.getProperty("os.name"), 64);
					binPath = binPath + fs +"maplesys.ini";
				} 
				iniLoc = iniLoc + fs +binPath;
			} else {
				binPath = DetermineBinDirectory.getBinPath(System.getProperty("os.name"));
				iniLoc = iniLoc + fs +binPath + fs +"maplesys.ini";
			}
		} else {
			// With installPath "." the ini file is looked for in the current directory.
			iniLoc = iniLoc + fs +"maplesys.ini";
		}		
		boolean network = true;
		try {
			File iniFile = new File(iniLoc);
			BufferedReader iniReader = new BufferedReader(new FileReader(iniLoc));
			String line = "";
			while ((line=iniReader.readLine())!=null) {
				int equalsLoc = line.indexOf("=");
				if (equalsLoc!=-1) {
					String key = line.substring(0, equalsLoc);
					String value = line.substring(equalsLoc+1); 
					if (key.equals("Network")) {
						if (!value.equals("1")) network = false;
					} 
				}
			}
		} catch (Exception e) {}
		return network;
	}
	
	/**
	 * Reads key=value lines from the readme under mapleFolder and copies each non-blank value,
	 * trimmed, into promptValue at the first field whose name matches the key, ignoring case. Keys
	 * for Network, Platform, PurchaseCode, HostID and Users are skipped, so saved codes, IDs and
	 * counts never replace fresh ones. A missing or unreadable file leaves promptValue unchanged.
	 */
	public void valuesFromFile(){
		String fs = System.getProperty("file.separator");
		String readmeFileName = "";
		if (!mapleFolder.equals("."))
			readmeFileName = mapleFolder + fs + "license" + fs + "readme.txt"; 
		else readmeFileName = mapleFolder + fs + "readme.txt";
		File readmeFile;
		int k = 0;
		try {
			readmeFile = new File(readmeFileName);
			BufferedReader readerFile = new BufferedReader(new FileReader(readmeFileName));
			String line = "";
			while ((line=readerFile.readLine())!=null){
				int equalsLoc = line.indexOf("=");
				if (equalsLoc!=-1){
					String key = line.substring(0, equalsLoc);
					String value = line.substring(equalsLoc+1);
					boolean notFound = true;
					int q=0;
					if (!(key.equalsIgnoreCase("Network") || key.equalsIgnoreCase("Platform") || key.equalsIgnoreCase("PurchaseCode") || key.equalsIgnoreCase("HostID") || key.equalsIgnoreCase("Users"))){
						do {
							// A matching key with a blank value keeps scanning later fields and
							// matches none, so "City=  " changes nothing.
							if (fieldName[q].equalsIgnoreCase(key) && value.trim().length() != 0) {
								promptValue[q]=value.trim();
								notFound = false;
							} else {
								q++;
							}
						}while (notFound && q<totalFields);
					}
				}	
			}
		} catch (Exception e) {
		}
	}
		
	/**
	 * Returns true while the proxy answers are incomplete: server or port is empty, or exactly one
	 * of user and password is given. For example, server and port filled with both credentials
	 * empty returns false, meaning no proxy login, while user "u" with an empty password returns
	 * true. Any answer other than yes returns false.
	 */
	private boolean evaluateRule(){
		String s = proxyResponse;
		String server = pResponse[3];
		String port = pResponse[2];
		String user =  pResponse[1];
		String pwd = pResponse[0];
    		
		if (s.equals("yes") && (server.equals("") || port.equals("") || (user.equals("") && !pwd.equals("") ) || (pwd.equals("") && !user.equals("")))){
			return true;
		} else
			return false;
	}
	
	private boolean isAlphaNumeric(String password) {
		char[] passwordChars = null;
        if (password != null) {
            passwordChars = password.toCharArray();
        }
        for (int i=0; i<passwordChars.length; i++){
           	if (!(passwordChars[i] >= 48 && passwordChars[i] <= 57) && !(passwordChars[i] >= 65 && passwordChars[i] <= 90) && !(passwordChars[i] >= 97 && passwordChars[i] <= 122)){
              	return false;
            }
        }
        return true;
	}
	/**
	 * Sets the folder whose readme valuesFromFile reads; call it before run.
	 */
	public void setMapleFolder(String s) {
		mapleFolder =s;
	}
	/**
	 * Resolves both paths canonically, which removes ".." steps and links, and then tests for a
	 * prefix match. The trailing separator stops a sibling such as /opt/license2 from passing for
	 * /opt/license, and a resolution failure counts as outside.
	 */
	private static boolean isInsideDirectory(String directory, String filename) {
		try {
			String dir = new File(directory).getCanonicalPath();
			String file = new File(filename).getCanonicalPath();
			if (!dir.endsWith(File.separator)) dir += File.separator;
			return file.startsWith(dir);
		} catch (IOException e) {
			return false;
		}
	}
}
