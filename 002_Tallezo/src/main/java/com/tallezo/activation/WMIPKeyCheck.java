/*
 * Sends a product key activation request: Activate builds a WMISOAPMessage from the key, host ID,
 * encoded password and product code, then transmits it and leaves it in soapMessage for the caller
 * to read.
 */
package com.tallezo.activation;

import java.io.IOException;

public class WMIPKeyCheck {

    private String pkey = null;
    private String hostID = null;
    private String encodedPassword = null;
    private String stream = "";

    /**
     * Taken from the activation.productCode system property unless the four-argument constructor
     * replaces it.
     */
    private String productCode = System.getProperty("activation.productCode");

    private WMISOAPMessageParser response = null;
 
    public WMISOAPMessage soapMessage = null;

    public WMIPKeyCheck(String pkey, String hostID, String encodedPassword) {
	this.pkey = pkey;
	this.hostID = hostID;
	this.encodedPassword = encodedPassword;
    }

    public WMIPKeyCheck(String pkey, String hostID, String encodedPassword, String productCode) {
	this.pkey = pkey;
	this.hostID = hostID;
	this.encodedPassword = encodedPassword;
	this.productCode = productCode;
    }


    /**
     * An IOException becomes a WMISimpleException whose message comes from the
     * activation.error.NetworkError property.
     */
    public void Activate() throws WMISimpleException {

	try {

	    soapMessage = new WMISOAPMessage(pkey, hostID, encodedPassword, productCode);
	    soapMessage.transmit();

	} catch (IOException ie) {
	    throw new WMISimpleException(System.getProperty("activation.error.NetworkError"));
	}
    }
}
