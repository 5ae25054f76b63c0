/*
 * Sends the user's activation data as a SOAP request and, on an HTTP 200 reply, writes the
 * returned license text to a file. Constructors gather a user-data map, a license path prefix, a
 * request file, an encoded password, server names and ports; Activate then builds a
 * WMISOAPMessage, transmits it, parses the reply with WMISOAPMessageParser, fills placeholders and
 * hands the text to WMITextWriter. Any other reply code becomes a WMISimpleException carrying a
 * mapped message.
 */
package com.tallezo.activation;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

public class WMIActivation {
	/**
	 * Holds a path prefix until Activate appends the file name chosen from the reply.
	 */
	private String licenseFile;
	private String soapFile;
	private boolean append;
	private HashMap userData;
	private String encodedPassword;
	private boolean networkSetting;
	/**
	 * Empty by default; splitting an empty string yields one empty entry, so any placeholder
	 * present is replaced with nothing.
	 */
	private String stream="", servername="", portnum="";

	public WMIActivation(WMIUserData userMap,
						 String licenseFile) {
		this.licenseFile = licenseFile;
		// The request file name is derived from the prefix, for example "/opt/lic/" gives
		// "/opt/lic/.soap".
		this.soapFile = licenseFile + ".soap";
		this.userData = this.makeHashMapFromUserData(userMap);
		this.append = false;
		this.encodedPassword = "";
	}

	public WMIActivation(WMIUserData userMap,
						 String licenseFile,
						 String soapFile,
						 String encodedPassword) {
		this.licenseFile = licenseFile;
		this.soapFile = soapFile;
		this.userData = this.makeHashMapFromUserData(userMap);
		this.append = false;
		this.encodedPassword = encodedPassword;
	}

	public WMIActivation(HashMap userMap,
						 String licenseFile) {
		this.licenseFile = licenseFile;
		this.soapFile = this.licenseFile + ".soap";
		this.userData = userMap;
		this.append = false;
		this.encodedPassword = "";
	}

	public WMIActivation(HashMap userMap,
						 String licenseFile,
						 String soapFile,
						 String encodedPassword,
						boolean networkSetting) {
		this.licenseFile = licenseFile;
		this.soapFile = soapFile;
		this.userData = userMap;
		this.append = false;
		this.encodedPassword = encodedPassword;
		this.networkSetting = networkSetting;
	}

	public WMIActivation(HashMap userMap,
                            String licenseFile,
                            String soapFile,
                            boolean append) {
                this.licenseFile = licenseFile;
                this.soapFile = soapFile;
                this.userData = userMap;
                this.append = append;
        }

	public WMIActivation(HashMap userMap,
						 String licenseFile,
						 String soapFile,
						 String encodedPassword,
						 String servername,
						 boolean networkSetting) {
		this.licenseFile = licenseFile;
		this.soapFile = soapFile;
		this.userData = userMap;
		this.append = false;
		this.encodedPassword = encodedPassword;
		this.servername = servername;
		this.networkSetting = networkSetting;
	}

	public WMIActivation(HashMap userMap,
						 String licenseFile,
						 String soapFile,
						 String encodedPassword,
						 String servername,
						 String portnum,
						 boolean networkSetting) {
		this.licenseFile = licenseFile;
		this.soapFile = soapFile;
		this.userData = userMap;
		this.append = false;
		this.encodedPassword = encodedPassword;
		this.servername = servername;
		this.portnum = portnum;
		this.networkSetting = networkSetting;
	}

	/* Checks that the file named by prefix + name lies within the folder that prefix denotes */
	private static boolean isInsideFolder(String prefix, String name) {
		try {
			File folder = new File(prefix + "x").getCanonicalFile().getParentFile();
			File target = new File(prefix + name).getCanonicalFile();
			for (File f = target.getParentFile(); f != null; f = f.getParentFile()) {
				if (f.equals(folder)) {
					return true;
				}
			}
			return false;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Flattens WMIUserData into the string-keyed map passed to WMISOAPMessage; the network flag
	 * and user count are stored as text, e.g. true becomes "true" and 5 becomes "5".
	 */
	private HashMap makeHashMapFromUserData(WMIUserData userData) {
		HashMap userMap = new HashMap();

		userMap.put("sPurchaseKey", userData.getPurchaseKey());
		userMap.put("sHostID", userData.getHostID());
		userMap.put("sEmail", userData.getEmailAddress());
		userMap.put("sPlatform", userData.getOsName());
		userMap.put("sUserName", userData.getUserName());
		userMap.put("sPhone", userData.getPhone());
		userMap.put("sAddress", userData.getAddress());
		userMap.put("sCountry", userData.getCountry());
		userMap.put("sNetwork", Boolean.toString (userData.getNetwork()));
		userMap.put("sUsers", Long.toString (userData.getUsers()));
		userMap.put("sType", userData.getType());

		return userMap;
	}

	public void Activate() throws WMISimpleException {
		String responseMessage = null;
		WMITextWriter textWriter = null;

		WMISOAPMessage soapMessage = null;
		// Any IOException while building or sending the request is reported as a network error.
		try {
			soapMessage = new WMISOAPMessage(userData, soapFile, encodedPassword);
			soapMessage.transmit();
		}
		catch (IOException e) {
			throw new WMISimpleException (System.getProperty("activation.error.NetworkError"));
		}

		WMISOAPMessageParser parser = null;
		try {
			// Parsed before the reply code is checked, because the failure branch below needs the
			// fault message too.
			parser = new WMISOAPMessageParser(soapMessage.getSOAPResponse());
		}
		catch (Exception e) {
			throw new WMISimpleException (System.getProperty("activation.error.CannotProcessRequest"));
		}

		if (soapMessage.getResponseCode() == HttpURLConnection.HTTP_OK) {

			/* Fill in server name and port placeholders; comma-separated lists give the second and third entries */
			try {	responseMessage = parser.getResponseMessage();
				if (parser.getResponseMessage().indexOf("<servername>")>0)
				{
					// Comma-separated values fill numbered tags in order: "a,b,c" puts a in
					// <servername>, b in <servername2> and c in <servername3>.
					String[] servernames = servername.split(",");
					responseMessage = responseMessage.replaceFirst("<servername>", servernames[0]);

					if (servernames.length>1)
					{
						responseMessage = responseMessage.replaceFirst("<servername2>", servernames[1]);
						responseMessage = responseMessage.replaceFirst("<servername3>", servernames[2]);
					}
				}

				if (parser.getResponseMessage().indexOf("<port>")>0)
				{
					String[] portnums = portnum.split(",");
					responseMessage = responseMessage.replaceFirst("<port>", portnums[0]);

					if (portnums.length>1)
					{
						responseMessage = responseMessage.replaceFirst("<port2>", portnums[1]);
						responseMessage = responseMessage.replaceFirst("<port3>", portnums[2]);
					}
				}

				// An empty name from the reply falls back to the multi-user or single-user default
				// name, chosen by networkSetting.
				if (parser.getLicenseFilename().equals(""))
				{
					if (networkSetting)
					{
						this.licenseFile = this.licenseFile + System.getProperty ("activation.multiUserLicense");
					}
					else
					{
						this.licenseFile = this.licenseFile + System.getProperty ("activation.singleUserLicense");
					}
				}
				else
				{
					// A name taken from the reply must resolve inside the prefix folder; otherwise
					// the request is refused.
					if (!isInsideFolder(this.licenseFile, parser.getLicenseFilename()))
					{
						throw new WMISimpleException (System.getProperty("activation.error.CannotProcessRequest"));
					}
					this.licenseFile = this.licenseFile + parser.getLicenseFilename();
				}

				textWriter = new WMITextWriter(licenseFile, append);
				textWriter.write(responseMessage);
			}
			catch (WMISimpleException e) {
				// Every WMISimpleException raised in this block, including the folder-check
				// refusal, reaches the caller as a license-file permission error.
				throw new WMISimpleException (System.getProperty("activation.error.NoLicenseFilePermissions"));
			}
		} else {
			// Non-200 codes are mapped, together with the server's fault message, to the text of
			// the thrown exception.
			WMISOAPMessageResponseCodes  responseCodes = new WMISOAPMessageResponseCodes(soapMessage.getResponseCode(), parser.getFaultMessage());
			throw new WMISimpleException (responseCodes.responseMessage());
		}
	}
}
