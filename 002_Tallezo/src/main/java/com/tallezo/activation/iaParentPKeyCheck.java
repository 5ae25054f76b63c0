/*
 * Runs as an installer custom code action that checks the purchase code in $USER_PURCHASE_CODE$
 * with the activation server and records the outcome in installer variables. install reads proxy
 * settings, applies them through ProxySettings, calls WMIParentPKeyCheck, and parses the SOAP
 * reply with WMISOAPMessageParser. A non-200 response or any WMISimpleException sets
 * $ACTIVATE_FAILED$ to true along with the error text, and $REINIT_PANEL$ is set to true after
 * either outcome.
 */
package com.tallezo.activation;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

/**
 * Checks the purchase code with the activation server and stores the
 * result in installer variables.
 */
public class iaParentPKeyCheck extends CustomCodeAction {

    // The user's info (purchase code, org, name, etc).
    private WMISOAPMessageParser userInfo = null;

    private boolean inited;

    /** True when $STANDALONE$ is YES. */
    private boolean isStandAlone;

    /** Encoded password for using proxy */
    private String encodedPassword = "";

    /**Product Code*/
    private String productCode = System.getProperty("activation.productCode"); //$NON-NLS-1$

    /**Toolbox path*/
    private String toolboxPath = ""; //$NON-NLS-1$

    /** The number of activation attempts. */
    private int attemptCount = 0;


    /**
     * Install method. Sets up the proxy, checks the purchase code with
     * the server and sets the installer variables from the reply.
     */
    public void install(InstallerProxy ip) { 
		
        String sysDir = System.getProperty("file.separator"); //$NON-NLS-1$

        String maple_install_dir_name = ip.substitute("$USER_INSTALL_DIR$"); //$NON-NLS-1$
        String pathToMapleFolder = ip.substitute("$USER_INSTALL_DIR$"); //$NON-NLS-1$

        String productCodeProperty = System.getProperty("activation.productCode");

        String pathToActive;
        // Each of these paths falls back to $USER_INSTALL_DIR$ when its own variable substitutes
        // to an empty string.
        if ( !ip.substitute("$MAPLE_ACTIVATION_DIR$").equals("")) //$NON-NLS-1$	
            pathToActive = ip.substitute("$MAPLE_ACTIVATION_DIR$"); //$NON-NLS-1$
        else
            pathToActive = ip.substitute("$USER_INSTALL_DIR$");

        String mapleFolder;
        if ( !ip.substitute("$MAPLE_FOLDER$").equals("")) //$NON-NLS-1$	
            mapleFolder = ip.substitute("$MAPLE_FOLDER$"); //$NON-NLS-1$
        else
            mapleFolder = ip.substitute("$USER_INSTALL_DIR$");

        String productCodeDir;
        // Falls back to the activation.productCode system property.
        if ( !ip.substitute("$PRODUCT_CODE$").equals("")) //$NON-NLS-1$	
            productCodeDir = ip.substitute("$PRODUCT_CODE$"); //$NON-NLS-1$
        else
            productCodeDir = System.getProperty("activation.productCode");

        String useProxy = ip.substitute("$USER_PROXY_YES$"); //$NON-NLS-1$
        String pCode = ip.substitute("$USER_PURCHASE_CODE$");
        String isStandAloneString = ip.substitute("$STANDALONE$");
        // Only the exact text YES sets isStandAlone.
        if (isStandAloneString.equals("YES")){
        	isStandAlone =true;
        	
        }
        else {
        	isStandAlone =false;
      
        }

        // Default for $LICENSE_BOOLEAN_2$ before the server is contacted: 1 on SunOS and 0
        // elsewhere. An actpanel reply overwrites it from the network setting.
        if (System.getProperty("os.name").startsWith("SunOS")) { //$NON-NLS-1$
            ip.setVariable("$LICENSE_BOOLEAN_2$", "1");
        } else {
            ip.setVariable("$LICENSE_BOOLEAN_2$", "0");
        }
        // Set to true up front; each failure path below resets it to false.
        ip.setVariable("$LICENSE_TYPE_KNOWN$", "true");

        // if using proxy get the settings
        String userName = "";

        int tries = 1;

        Object extraInfo = null;

        try {
	        // $USER_PROXY_YES$ must substitute to an integer, or parseInt throws
	        // NumberFormatException, which the WMISimpleException handler does not catch. Only the
	        // value 1 enables the proxy.
	        if ( Integer.parseInt(useProxy) == 1) {
	        	// Credentials are passed as name:password when either part is non-empty, so name u
	        	// with no password gives "u:"; when both are empty, userName stays empty.
	        	if ( !ip.substitute("$USER_PROXY_NAME$").equals("")  || !ip.substitute("$USER_PROXY_PASSWORD$").equals("")){
	        		userName = ip.substitute("$USER_PROXY_NAME$") + ":" + ip.substitute("$USER_PROXY_PASSWORD$");
	        	}
	            ProxySettings proxySettings = new ProxySettings( true, ip
	                    .substitute("$USER_PROXY_SERVER$"), ip
	                    .substitute("$USER_PROXY_PORT$"), userName);
	            // The encoded password returned here is passed on to the purchase code check
	            // below.
	            this.encodedPassword = proxySettings.setEncodedPassword();
	            proxySettings.setProxySettings();
	        } else {
	            // Disables proxy use and clears the encoded password.
	            ProxySettings proxySettings = new ProxySettings( false );
	            this.encodedPassword = "";
	            proxySettings.setProxySettings();
	        }
        
        	WMIParentPKeyCheck rd = new WMIParentPKeyCheck( pCode, encodedPassword, 4 );
        	
           	// Must run before rd.soapMessage is read below.
           	rd.Activate();
           	
        	// Parse the soap message object.
        	userInfo = new WMISOAPMessageParser( rd.soapMessage.getSOAPResponse() );

            // Was the activation successful?
            if (rd.soapMessage.getResponseCode() != 200) {
                // Any status other than 200 becomes a WMISimpleException built from the server's
                // fault message, so it ends up in the catch below.
                WMISOAPMessageResponseCodes foo =
                    new WMISOAPMessageResponseCodes(
                            rd.soapMessage.getResponseCode(),
                            this.userInfo.getFaultMessage() );
                throw new WMISimpleException( foo.responseMessage() );
            }
            // Variables are updated only for an actpanel reply; for any other reply type,
            // $ACTIVATE_FAILED$ and $PRODUCT_CODE_SET$ stay as they were.
            if ( userInfo.whichServerMessage().equals("actpanel"))
            {
	            if ( userInfo.getNetworkSetting() ) {
	            	ip.setVariable("$LICENSE_BOOLEAN_2$", "1");	            	 	
	            } else {
	            	ip.setVariable("$LICENSE_BOOLEAN_2$", "0"); 	            	
	            }

	            // product code sets
	            if ( userInfo.getProductCodeSet().length() > 0 )
	            {
	            	// A non-empty product code set counts as success.
	            	ip.setVariable("$PRODUCT_CODE_SET$", userInfo.getProductCodeSet());
	            	ip.setVariable("$ACTIVATE_FAILED$","false");
	            }
	            else
	            {
	               	// An empty set marks failure with the message "none".
	               	ip.setVariable("$PRODUCT_CODE_SET$", "none"); 
	               	ip.setVariable("$ACTIVATE_FAILED$","true");
	            	ip.setVariable("$ACTIVATE_FAILED_MESSAGE$","none");
	            	ip.setVariable("$LICENSE_TYPE_KNOWN$", "false");
	            }
            }
        } catch (WMISimpleException e) {
        	// Failure path for server errors and for the non-200 responses raised above.
        	ip.setVariable("$ACTIVATE_FAILED$","true");      
        	ip.setVariable("$PRODUCT_CODE_SET$", "none");
        	ip.setVariable("$ACTIVATE_FAILED_MESSAGE$",e.getErrorMessage());
        	ip.setVariable("$LICENSE_TYPE_KNOWN$", "false");
        }
        // Set after success and after a handled failure alike.
        ip.setVariable("$REINIT_PANEL$", "true");
    }

    /**
     * Does nothing on uninstall, and both status messages are empty strings.
     */
    public void uninstall(UninstallerProxy up) {
    }

    public String getInstallStatusMessage() {
        return "";
    }

    public String getUninstallStatusMessage() {
        return "";
    }
}
