/*
 * Parses an activation service's SOAP reply into plain fields that callers read through getters.
 * The constructor does all the work: it parses the stream into a DOM and looks for a Fault
 * anywhere in it. Otherwise it takes the first element whose local name ends in Result, re-parsing
 * its text as XML when it holds escaped markup, and reads the licence, Network, ProductCodeSet,
 * Segment and each FieldConfig. The helpers all, first and text search every descendant by local
 * name, so namespace prefixes do not matter. Field data lands in seven parallel arrays, with slot
 * 0 reserved for a purchase code and three spare slots at the end.
 */
package com.tallezo.activation;

import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/* Reads an answer of the activation service: a SOAP Fault, a licence or an activation form.
 * The ...Result element holds the answer, as elements or as escaped XML text:
 *   <License FileName="name">licence text</License>
 *   <Network>true</Network> <ProductCodeSet>347,356</ProductCodeSet> <Segment>1</Segment>
 *   <FieldConfig><FieldName/><FieldType/><PromptName/><PromptValue/><DefaultValue/><UNID/><Required/></FieldConfig>...
 */
public class WMISOAPMessageParser {

	/**
	 * Set to "fault", "license" or "actpanel" by the constructor; it stays "" when the reply has
	 * no fault, no licence and none of FieldConfig, ProductCodeSet or Network.
	 */
	private String serverMessage = "";
	private String responseMessage = "";
	private String licenseFilename = "";
	private String faultMessage = "";
	private String productCodeSet = "";
	private String segmentNumber = "";
	private boolean networkSetting = false;
	private boolean newDataSet = false;
	private int totalFields = 1;
	private int emailListFields = 0;
	/**
	 * Parallel arrays of length totalFields + 3; index i in each describes the same field.
	 */
	private String[] fieldName, fieldType, promptName, promptValue, defaultValue, valueUNID;
	private boolean[] fieldRequired;

	public WMISOAPMessageParser(InputStreamReader soapResponse) throws WMISimpleException {
		Node answer = parse(new InputSource(soapResponse));
		Vector fields = new Vector();

		// Searched before Result, so a Fault anywhere wins and the licence and form values keep
		// their empty defaults.
		Element fault = first(answer, "Fault");
		if (fault != null) {
			serverMessage = "fault";
			faultMessage = text(fault, "faultstring");
		} else {
			Element result = first(answer, "Result");
			if (result != null) {
				answer = result;
				// a string result carries its XML escaped
				if (first(result, null) == null && result.getTextContent().trim().startsWith("<")) {
					// first(result, null) is null only when Result has no child elements at all,
					// so a Result with element children is read as it is, not re-parsed.
					answer = parse(new InputSource(new StringReader(result.getTextContent().trim())));
				}
			}
			Element license = first(answer, "License");
			// Read even when a License is present, so FieldConfig elements feed the arrays in
			// either case.
			fields = all(answer, "FieldConfig");
			if (license != null) {
				serverMessage = "license";
				responseMessage = license.getTextContent();
				licenseFilename = license.getAttribute("FileName");
			} else if (fields.size() > 0 || first(answer, "ProductCodeSet") != null || first(answer, "Network") != null) {
				serverMessage = "actpanel";
			}
			String network = text(answer, "Network");
			// Only "true" in any case or exactly "1" turn the setting on; a missing Network reads
			// as "" and so gives false.
			networkSetting = network.equalsIgnoreCase("true") || network.equals("1");
			productCodeSet = text(answer, "ProductCodeSet");
			segmentNumber = text(answer, "Segment");
			newDataSet = first(answer, "NewDataSet") != null;
		}

		// index 0 is the purchase code; the callers add HostID, Platform and Network after the last field
		totalFields = fields.size() + 1;
		// Example: two FieldConfig elements give totalFields 3 and arrays of length 6: slot 0 the
		// purchase code, 1 and 2 the fields in document order, 3 to 5 left null or false for
		// callers. A fault reply leaves fields empty, so totalFields is 1.
		fieldName = new String[totalFields + 3];
		fieldType = new String[totalFields + 3];
		promptName = new String[totalFields + 3];
		promptValue = new String[totalFields + 3];
		defaultValue = new String[totalFields + 3];
		valueUNID = new String[totalFields + 3];
		fieldRequired = new boolean[totalFields + 3];
		fieldName[0] = "PurchaseCode";
		fieldType[0] = "TextBox";
		promptName[0] = "PurchaseCode";
		promptValue[0] = "";
		defaultValue[0] = "";
		valueUNID[0] = "";
		fieldRequired[0] = true;
		for (int i = 1; i < totalFields; i++) {
			Element field = (Element) fields.elementAt(i - 1);
			fieldName[i] = text(field, "FieldName");
			fieldType[i] = text(field, "FieldType");
			promptName[i] = text(field, "PromptName");
			promptValue[i] = text(field, "PromptValue");
			defaultValue[i] = text(field, "DefaultValue");
			valueUNID[i] = text(field, "UNID");
			fieldRequired[i] = text(field, "Required").equalsIgnoreCase("true") || text(field, "Required").equals("1");
			// Counts fields whose type is exactly EmailList, case included.
			if (fieldType[i].equals("EmailList")) emailListFields++;
		}
	}

	private static Document parse(InputSource source) throws WMISimpleException {
		try {
			// Any parser or configuration failure becomes a WMISimpleException whose message is
			// the activation.error.CannotProcessRequest system property, null when unset; the
			// cause is not kept.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source);
		} catch (Exception e) {
			throw new WMISimpleException(System.getProperty("activation.error.CannotProcessRequest"));
		}
	}

	/* Elements under root whose name, without its prefix, is name (or ends with "Result"); null = any */
	private static Vector all(Node root, String name) {
		Vector found = new Vector();
		// getElementsByTagName("*") returns every descendant element in document order, not the
		// root itself; the default factory is not namespace aware, so names keep their prefix.
		NodeList nodes = (root instanceof Document) ? ((Document) root).getElementsByTagName("*")
			: ((Element) root).getElementsByTagName("*");
		for (int i = 0; i < nodes.getLength(); i++) {
			String local = nodes.item(i).getNodeName();
			// Cuts through the first colon, so "soap:Fault" becomes "Fault"; with no colon indexOf
			// gives -1 and the whole name stays.
			local = local.substring(local.indexOf(':') + 1);
			// Asking for "Result" also matches any name ending in Result, such as ActivateResult.
			if (name == null || local.equals(name) || (name.equals("Result") && local.endsWith("Result"))) {
				found.addElement(nodes.item(i));
			}
		}
		return found;
	}

	private static Element first(Node root, String name) {
		Vector found = all(root, name);
		// The first match in document order, so an earlier or outer element with the same local
		// name is the one read.
		return found.isEmpty() ? null : (Element) found.elementAt(0);
	}

	private static String text(Node root, String name) {
		Element e = first(root, name);
		// A missing element reads as ""; otherwise the text of all its descendants, joined and
		// trimmed.
		return (e == null) ? "" : e.getTextContent().trim();
	}

	public String whichServerMessage() { return serverMessage; }
	public String getResponseMessage() { return responseMessage; }
	public String getLicenseFilename() { return licenseFilename; }
	public String getFaultMessage() { return faultMessage; }
	public String getProductCodeSet() { return productCodeSet; }
	public String getSegmentNumber() { return segmentNumber; }
	public boolean getNetworkSetting() { return networkSetting; }
	public boolean isNewDataSet() { return newDataSet; }
	public int getTotalFields() { return totalFields; }
	public int getEmailListFields() { return emailListFields; }
	public String[] getFieldNames() { return fieldName; }
	public String[] getFieldTypes() { return fieldType; }
	public String[] getPromptNames() { return promptName; }
	public String[] getPromptValues() { return promptValue; }
	public String[] getDefaultValues() { return defaultValue; }
	public String[] getValueUNID() { return valueUNID; }
	public boolean[] getFieldRequired() { return fieldRequired; }
}
