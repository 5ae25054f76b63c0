/*
 * Sends a parent product key activation request: Activate builds a WMISOAPMessage from the key,
 * host ID, encoded password and serv, then transmits it and leaves it in soapMessage for the
 * caller to read.
 */
package com.tallezo.activation;

import java.io.IOException;

public class WMIParentPKeyCheck {

    private String pkey = null;
    /**
     * Empty rather than null, so the constructors that take no host ID still pass an empty string
     * to the message.
     */
    private String hostID = "";
    private String encodedPassword = null;
    private String stream = "";

    private String productCode = System.getProperty("activation.productCode");

    /**
     * Zero unless a constructor that takes serv sets it.
     */
    private int serv;

    private WMISOAPMessageParser response = null;
 
    public WMISOAPMessage soapMessage = null;

    public WMIParentPKeyCheck(String pkey, String encodedPassword) {
	this.pkey = pkey;
	this.encodedPassword = encodedPassword;
    }

    public WMIParentPKeyCheck(String pkey, String encodedPassword, int serv) {
	this.pkey = pkey;
	this.encodedPassword = encodedPassword;
	this.serv = serv;
    }

    public WMIParentPKeyCheck(String pkey, String hostID, String encodedPassword) {
	this.pkey = pkey;
	this.hostID = hostID;
	this.encodedPassword = encodedPassword;
    }

    public WMIParentPKeyCheck(String pkey, String hostID, String encodedPassword, String productCode) {
	this.pkey = pkey;
	this.hostID = hostID;
	this.encodedPassword = encodedPassword;
	this.productCode = productCode;
    }

    public WMIParentPKeyCheck(String pkey, String hostID, String encodedPassword, String productCode, int serv) {
	this.serv = serv;
	this.pkey = pkey;
	this.hostID = hostID;
	this.encodedPassword = encodedPassword;
	this.productCode = productCode;
    }

    /**
     * Passes serv, not productCode, as the fourth message argument. An IOException becomes a
     * WMISimpleException whose message comes from the activation.error.NetworkError property.
     */
    public void Activate() throws WMISimpleException {

	try {

	    soapMessage = new WMISOAPMessage(pkey, hostID, encodedPassword, serv);
	    soapMessage.transmit();

	} catch (IOException ie) {
	    throw new WMISimpleException(System.getProperty("activation.error.NetworkError"));
	}
    }
}
