/*
 * Builds one SOAP request envelope as a string, keeps it in this object, and can post it over HTTP
 * and capture the reply. Each constructor stores the optional password and product code first and
 * then calls a generate variant. That variant writes the XML and records in x which operation it
 * built. transmit later uses x to pick the SOAPAction header, so a generate call must come before
 * transmit. After transmit, the status code and an unread reader over the reply are held for the
 * getters, and the map-based variant can also copy the envelope to a file.
 */
package com.tallezo.activation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;

public class WMISOAPMessage {
    /**
     * Holds the envelope from the latest generate or setSOAPMessage call; transmit posts whatever
     * is here.
     */
    private String      sSoapMessage    = "";
    /**
     * Read from the system property when the field initializer runs. If the property is unset this
     * is null, and the envelope then contains the text null inside ProductCode. Constructors that
     * take pCode overwrite it before generating.
     */
    private String		productCode		= System.getProperty("activation.productCode");
    /**
     * Sent after Basic in the Proxy-Authorization header exactly as given; no encoding is applied
     * here.
     */
    private String      encodedPassword = "";
    /**
     * The empty default means generate(HashMap) writes no file copy.
     */
    private String		soapFile 		= "";
    private int         iResponseCode   = 0;
    private InputStreamReader   isrSOAPResponse;
    /**
     * Operation index: generate sets it to 0, 1 or the caller's value, and transmit reads
     * WMIActivationConstants.soapActionService[x]. A value outside that array's bounds makes
     * transmit throw.
     */
    private int x = 0;
 
    private byte[] bytesToWrite;


     public WMISOAPMessage(String purchaseCodeField, String hostIDField, String passwordValue) {
	     encodedPassword = passwordValue;

        generate(purchaseCodeField, hostIDField);        
    }

    public WMISOAPMessage(String purchaseCodeField, String hostIDField, String passwordValue, String pCode) {
	   
		// productCode is assigned before generate because generate reads it while writing the
		// ProductCode element; in the reverse order the system-property value would be embedded
		// instead.
		productCode		= pCode;
		encodedPassword = passwordValue;
        generate(purchaseCodeField, hostIDField);        
	}

    public WMISOAPMessage(String purchaseCodeField, String hostIDField, String passwordValue, int xvalue) {
	    
        encodedPassword = passwordValue;
        generate(purchaseCodeField, hostIDField, xvalue);        
    }

    public WMISOAPMessage(String purchaseCodeField, String hostIDField, String passwordValue, String pCode, int xvalue) {
	    
		productCode		= pCode;
		encodedPassword = passwordValue;
        generate(purchaseCodeField, hostIDField, xvalue);        
    }

    public WMISOAPMessage(HashMap userFieldsAndValues) {
        generate(userFieldsAndValues);   
    }

    public WMISOAPMessage(HashMap userFieldsAndValues, String soapFile, String passwordValue) {
	    
	    encodedPassword = passwordValue;
    	this.soapFile = soapFile;
    	generate(userFieldsAndValues);
	}

    public WMISOAPMessage(HashMap userFieldsAndValues, String soapFile, String passwordValue, String pCode) {
	    
		encodedPassword = passwordValue;
		productCode		= pCode;
		this.soapFile = soapFile; 
		generate(userFieldsAndValues);
	}


    /**
     * Always builds the activation request for one product code and resets x to 0, so transmit
     * sends the matching action even if this object last built a different operation.
     */
    public void generate(String purchaseCodeField, String hostIDField) {
        StringBuffer sbuf   = new StringBuffer();
        x=0;

        // build the SOAP message
        sbuf.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        sbuf.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n");
        sbuf.append("<soap:Body>\n");

		sbuf.append("<ProductActivationForSpecificProductCode xmlns=\"http://activation.example/ActivationService/Activation\">\n");
		
        // append the purchase code to the message
        sbuf.append("<PurchaseCode>" + purchaseCodeField + "</PurchaseCode>");

        // append the host id to the message
        sbuf.append("<HostID>" + hostIDField + "</HostID>");

		//append product code to the message
		sbuf.append("<ProductCode>" + productCode + "</ProductCode>");

        sbuf.append("</ProductActivationForSpecificProductCode>\n");
 
 	    sbuf.append("</soap:Body>\n");
        sbuf.append("</soap:Envelope>\n");

        setSOAPMessage(sbuf.toString());
    }





    /**
     * The parameter shadows the field, hence this.x. Only 0, 2, 3 and 4 add an operation element;
     * any other value, such as 1, leaves the body empty, though x is still stored and later used
     * by transmit. The query variants send the host ID as HostIDs and omit the product code.
     */
    public void generate(String purchaseCodeField, String hostIDField, int x) {
        StringBuffer sbuf   = new StringBuffer();
        this.x=x;

        // build the SOAP message
        sbuf.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        sbuf.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n");
        sbuf.append("<soap:Body>\n");

		//activation for a specific product code
		if (this.x==0){
        sbuf.append("<ProductActivationForSpecificProductCode xmlns=\"http://activation.example/ActivationService/Activation\">\n");
        sbuf.append("<PurchaseCode>" + purchaseCodeField + "</PurchaseCode>");
        sbuf.append("<HostID>" + hostIDField + "</HostID>");
		sbuf.append("<ProductCode>" + productCode + "</ProductCode>");
		sbuf.append("</ProductActivationForSpecificProductCode>\n");
		}
		
		//get products
		if (this.x==2){
		sbuf.append("<GetProducts xmlns=\"http://activation.example/ActivationService/Activation\">\n");
		sbuf.append("<PurchaseCode>" + purchaseCodeField + "</PurchaseCode>");
		sbuf.append("<HostIDs>" + hostIDField + "</HostIDs>");
		sbuf.append("</GetProducts>\n");
		}
		
		//productsString
		if (this.x==3){
		sbuf.append("<GetProductsString xmlns=\"http://activation.example/ActivationService/Activation\">\n");
		sbuf.append("<PurchaseCode>" + purchaseCodeField + "</PurchaseCode>");
		sbuf.append("<HostIDs>" + hostIDField + "</HostIDs>");
		sbuf.append("</GetProductsString>\n");
		}
		
		if(this.x==4){
		sbuf.append("<GetProductsWithoutFields xmlns=\"http://activation.example/ActivationService/Activation\">\n");
		
		sbuf.append("<PurchaseCode>" + purchaseCodeField + "</PurchaseCode>");
		sbuf.append("<HostIDs>" + hostIDField + "</HostIDs>");
		
		sbuf.append("</GetProductsWithoutFields>\n");
		}
		

        sbuf.append("</soap:Body>\n");
        sbuf.append("</soap:Envelope>\n");

        setSOAPMessage(sbuf.toString());
    }


    
    /**
     * Sets x to 1 and builds the license-file request. The caller's map is changed in place. Each
     * of the five known keys is found by its own pass and removed, so the output order is fixed as
     * PurchaseCode, HostID, NumUsers, Network, Platform, whatever the map's order. Every entry
     * left afterwards must hold a String[] with at least two elements, or the cast or index fails.
     */
    public void generate(HashMap userFieldsAndValues) {
        StringBuffer sbuf   = new StringBuffer();
        x=1;
        // build the SOAP message
        sbuf.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        sbuf.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n");
        sbuf.append("<soap:Body>\n");
        sbuf.append("<GenerateLicenseFile xmlns=\"http://activation.example/ActivationService/Activation\">\n");
 
		Iterator pE = userFieldsAndValues.keySet().iterator();
		String temp = "";
		while ( pE.hasNext() ){
			String e = (String) pE.next();
			if(e.equals("PurchaseCode")){
			String value = userFieldsAndValues.get(e).toString();
			temp = temp + "<PurchaseCode>" + value + "</PurchaseCode>";
			// Removing through the iterator keeps this key out of the UserInfo loop below; calling
			// Map.remove inside the loop would throw ConcurrentModificationException.
			pE.remove();
		}
		}
		
		Iterator hE = userFieldsAndValues.keySet().iterator();
		while ( hE.hasNext() ){
			String e = (String) hE.next();
			if(e.equals("HostID")){
			String value = userFieldsAndValues.get(e).toString();
			temp = temp + "<HostID>" + value + "</HostID>";
			hE.remove();
		}
		}
		
		Iterator uE = userFieldsAndValues.keySet().iterator();
		while ( uE.hasNext() ){
			String e = (String) uE.next();
			// The map key is Users, but the element written is NumUsers.
			if(e.equals("Users")){
			String value = userFieldsAndValues.get(e).toString();
			temp = temp + "<" + "NumUsers" + ">" + value + "</" + "NumUsers" + ">";
			uE.remove();
		}
		}
		
		Iterator nE = userFieldsAndValues.keySet().iterator();
		while ( nE.hasNext() ){
			String e = (String) nE.next();
			if(e.equals("Network")){
			String value = userFieldsAndValues.get(e).toString();
			temp = temp + "<Network>" + value + "</Network>";
			nE.remove();
		}
		}

		Iterator fE = userFieldsAndValues.keySet().iterator();
		while ( fE.hasNext() ){
			String e = (String) fE.next();
			if(e.equals("Platform")){
			String value = userFieldsAndValues.get(e).toString();
			temp = temp + "<Platform>" + value + "</Platform>";
			fE.remove();
		}
		}
		
		// every remaining entry is a user field: name -> {value, UNID}
		Iterator pairs = userFieldsAndValues.keySet().iterator();
		// The per-field tags inside UserInfo are written as &lt; and &gt; entities, so the
		// receiver gets them as escaped text, not as child elements.
		temp = temp + "<UserInfo>";
     		
            while ( pairs.hasNext() )
            {
			
                String e = (String) pairs.next();
                // This is the caller's own array, so the escaping below overwrites value[0] in the
                // caller's map as well.
                String[] value = (String[])userFieldsAndValues.get(e);
                
                // & is replaced before the quote so that the & introduced by &quot; is not escaped
                // again; for example, A&B "x" becomes A&amp;B &quot;x&quot;.
                String fname = e.replaceAll("&", "&amp;");
		        fname = fname.replaceAll("\"", "&quot;");
				
				value[0] = (String)value[0].replaceAll("&", "&amp;");
                value[0] = (String)value[0].replaceAll("\"", "&quot;");
                
                temp = temp + "&lt;FieldConfig&gt;";
                temp = temp + "&lt;FieldName&gt;" + fname + "&lt;/FieldName&gt;";
                temp = temp + "&lt;FieldValue&gt;" + value[0] + "&lt;/FieldValue&gt;";
                temp = temp + "&lt;UNID&gt;" + value[1] + "&lt;/UNID&gt;";
                temp = temp + "&lt;/FieldConfig&gt;";
                
                }
		
			
		temp = temp+ "</UserInfo>";
		sbuf.append(temp);
		sbuf.append("</GenerateLicenseFile>\n");

        sbuf.append("</soap:Body>\n");
        sbuf.append("</soap:Envelope>\n");
        
        String soapMessage = sbuf.toString();

        setSOAPMessage(soapMessage);
         
        // The file copy is written only after the message is stored, so a failed write cannot
        // change what transmit sends.
        if (!(soapFile.equals(""))) {
        	writeSOAPMessageToFile(sbuf.toString(), soapFile);
        }
}

        public void transmit() throws IOException {
            // These JVM-wide properties are set to 45,000 ms (45*1000) on every call, which makes
            // them visible to all code in the process.
            System.setProperty("sun.net.client.defaultConnectTimeout", String.valueOf(45*1000));
            System.setProperty("sun.net.client.defaultReadTimeout", String.valueOf(45*1000));


            URL             url;
            URLConnection   urlConn;
            OutputStream    oLintStream;
            InputStreamReader inStream;  
            BufferedReader  bReader;
            HttpURLConnection   httpConn;

            url = new URL("http://activation.example/ActivationService/Activation.asmx");

            urlConn = url.openConnection();
            httpConn = (HttpURLConnection)urlConn;
           
            // turn off caching, to be sure we get the latest response
            urlConn.setUseCaches(false);
            httpConn.setUseCaches(false);

            // get a byte array of the soap message
            bytesToWrite = getSOAPMessage().getBytes();

            
            // set to post
            httpConn.setRequestMethod("POST");
           
            // set up the headers
            if (!encodedPassword.equals("")){
            }
            // Set on every request; when no password was supplied, the value is just Basic
            // followed by a space.
            httpConn.setRequestProperty("Proxy-Authorization", "Basic " + encodedPassword);

            // The length is the byte count of bytesToWrite, which can exceed the character count
            // of the message when it holds non-ASCII text.
            httpConn.setRequestProperty("Content-Length", String.valueOf(bytesToWrite.length));
            httpConn.setRequestProperty("Content-type", "text/xml; charset=utf-8");
            // Uses x from the latest generate call, so the header names the same operation as the
            // element in the body.
            httpConn.setRequestProperty("SOAPAction", WMIActivationConstants.soapActionService[x]);
            httpConn.setDoOutput(true);

			
			
            // set up the output stream
            oLintStream = httpConn.getOutputStream();

            // send the data
            oLintStream.write(bytesToWrite);

            // close our output stream connection
            oLintStream.close();
            
            setResponseCode(httpConn.getResponseCode());


            // HttpURLConnection.getInputStream throws for error statuses such as 500, so the catch
            // falls back to the error stream to keep the error body readable.
            try {
                inStream = new InputStreamReader(httpConn.getInputStream());
            } catch(Exception e) {
                inStream = new InputStreamReader(httpConn.getErrorStream());
            }
            // get the response in a buffered stream
            bReader = new BufferedReader(inStream);
            // The reader is stored unread and left open; the caller obtains it through
            // getSOAPResponse, must read and close it, and a later transmit replaces it.
            setSOAPResponse(inStream);



        }
        
        public void writeSOAPMessageToFile(String sSOAPMessage, String sFullFileName) {
        	String sLineReturn = System.getProperty("line.separator");
        	WMITextWriter textWriter = new WMITextWriter(sFullFileName);
        	// A WMISimpleException from the writer is swallowed, so the caller gets no sign that
        	// the file was not written.
        	try {
        		textWriter.write(sSOAPMessage);
        	} catch (WMISimpleException wmise) {
        		// a failed write is ignored
        	}
        }
        
    public void setSOAPResponse(InputStreamReader soapResponse) {
        isrSOAPResponse = soapResponse;
    }


    public void setResponseCode(int responseCode) {
        iResponseCode = responseCode;
    }


    public void setSOAPMessage(String soapMessage) {
        sSoapMessage = soapMessage;
    }


    public String getSOAPMessage() {
        return(sSoapMessage);
    }

	public int getResponseCode() {
		return(iResponseCode);
	}

    public InputStreamReader getSOAPResponse() {
        return(isrSOAPResponse);
    }
    
    /**
     * Changes only the field; the message already built keeps the old code until a generate
     * variant runs again.
     */
    public void setProductCode (String pc) {
    	productCode = pc; 
    }
}
