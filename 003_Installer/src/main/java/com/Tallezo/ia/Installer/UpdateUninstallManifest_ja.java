/*
 * Copies the platform component's maple.mla resource element in the installer's uninstall registry
 * XML into a new update.mla resource whose location is the lib folder, and skips the copy if
 * update.mla is already there. install reads $MAPLE_FOLDER$, $USER_INSTALL_DIR$ and $PROC_TYPE$
 * and passes them to UpgradeUninstallerXml. That method parses the file via getUninstallerXmlDom,
 * edits it with XPath and saves it via writeUninstallerXml, and both helpers resolve the path
 * through getUninstallerXmlFile. Component selection here tells apart only Mac OS X and everything
 * else.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UpdateUninstallManifest_ja extends CustomCodeAction {
	private static String fSep = System.getProperty("file.separator");

	public void install(InstallerProxy ip) {
		// Exceptions from any step are swallowed without a log entry, so the action never signals
		// failure.
		try {
			String mapleFolder = ip.substitute("$MAPLE_FOLDER$");
			String userDir = ip.substitute("$USER_INSTALL_DIR$");
			String procType = ip.substitute("$PROC_TYPE$");
			UpgradeUninstallerXml(mapleFolder, userDir, procType);
		} catch (Exception e) {
		}
	}

	public void uninstall(UninstallerProxy ip) {
	}

	/***********************************************************************
	 * Takes the old uninstaller .xml file, and appends the new resources for
	 * this Maple version to it
	 **********************************************************************/
	public static void UpgradeUninstallerXml(String mapleLoc, String userDir,
			String procType) throws Exception {
    	 String registryXMLRoot = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Waterloo Maple\\Maple 15\\";
    	 String componentRegName = "";
    	 String componentID = "";
    	 // Only an exact "Mac OS X" gets the first id; every other os.name, including Linux and
    	 // SunOS, gets the second.
    	 if (System.getProperty("os.name").equals("Mac OS X")) {
    		 componentID = "529f847b-1eef-11b2-b97b-b0cb0eddf46e";
    		 componentRegName = "bin.APPLE_UNIVERSAL_OSX";
    	 }
    	 else
    	 {
    		 componentID = "465bcbc6-1ef4-11b2-ac93-9d5aa19f3883";
    		 if(procType.equals("x86_64")) {
    			 componentRegName = "bin.X86_64_WINDOWS";
    		 } else {
    			 componentRegName = "bin.win";
    		 }
    	 }
    	 
		String componentDescription = "";
		
		// set the variables needed for adding the new resources to the uninstaller file
		String[] newResourceName = new String[] { "update.mla" };
		String[] newResourceDesc = new String[] { "" };
		String[] oldResourceName = new String[] { "maple.mla" };
		String[] newResourceLocation = new String[] {mapleLoc + fSep + "lib" + fSep + newResourceName[0] };
		String[] oldResourceQuery = new String[] {  "registry/components/component[@id='"
				+ componentID + "']/resource[@name='" + oldResourceName[0] + "']" };
		// existQuery finds the target name and oldResourceQuery the source, both under component
		// elements with the chosen id.
		String[] existQuery = new String[] { "registry/components/component[@id='"
				+ componentID + "']/resource[@name='" + newResourceName[0] + "']" };
		boolean[] changeAttributeName = new boolean[] { true };

		// resources are cloned without their children
		boolean[] cloneChildren = new boolean[] { false };

		int max = newResourceName.length;

		// open uninstaller .xml file
		String uninstallerFolder = "";
		// Mac OS X reads from userDir; Windows and all other systems read from mapleLoc, so every
		// branch except Mac gives the same folder.
		if (System.getProperty("os.name").startsWith("Windows"))
		{
			uninstallerFolder = mapleLoc;
		}
		else if (System.getProperty("os.name").equals("Mac OS X"))
			uninstallerFolder = userDir;
		
		else
			uninstallerFolder = mapleLoc;
		
        		
		Document uninstXmlDom = getUninstallerXmlDom(uninstallerFolder);
		XPathFactory xpf = XPathFactory.newInstance();
		XPath xpath = xpf.newXPath();
		XPathExpression compXpexp = xpath.compile("registry/components/component[@id='"
				+ componentID + "']");
		NodeList compList = (NodeList) compXpexp.evaluate(uninstXmlDom,
				XPathConstants.NODESET);

		// Import the resource information from the old Maple version. Then
		// change the attributes by changing the 'name' of the exported
		// component by replacing the old version information with the new
		// version information, and then setting the location attribute.
		for (int i = 0; i < max; i++) {
			// Check to make sure that we're only importing once.
			XPathExpression existsResourceXpexp = xpath
					.compile(existQuery[i]);
			// A non-empty result means update.mla was already imported, and the resource is
			// neither copied nor written again.
			NodeList existsResourceList = (NodeList) existsResourceXpexp.evaluate(
					uninstXmlDom, XPathConstants.NODESET);

			// check if we've already imported this resource
			if (existsResourceList.getLength() == 0) {

				// Import resources from the old Maple version
				XPathExpression resourceXpexp = xpath
						.compile(oldResourceQuery[i]);
				NodeList resourceList = (NodeList) resourceXpexp.evaluate(
						uninstXmlDom, XPathConstants.NODESET);

				for (int j = 0; j < resourceList.getLength(); j++) {
					Node resourceNode = resourceList.item(j);
					// cloneNode(false) copies only the element and its attributes, not its
					// content.
					Node resourceAdded = resourceNode
							.cloneNode(cloneChildren[i]);

					for (int k = 0; k < compList.getLength(); k++) {
						Node compNode = compList.item(k);
						// The name attribute is switched to update.mla and location is
						// overwritten; all other attributes keep the source values.
						if (changeAttributeName[i]) {
							((Element) resourceAdded).setAttribute(
									"name", newResourceName[i]);
						}
						
						((Element) resourceAdded).setAttribute(
								"location", newResourceLocation[i]);
						// for the R2009b resource, set the CDATA children to "true"
						if (newResourceName[i].equals("R2009b")) {
							// The source node is walked here because a shallow clone carries no
							// CDATA children to change.
							for (int l = 0; l < resourceNode.getChildNodes()
									.getLength(); l++) {
								Node child = resourceNode.getChildNodes()
										.item(l);
								if (child.getNodeType() == Node.CDATA_SECTION_NODE) {
									child.setNodeValue("true");
								}
							}
						}
						compNode.appendChild(resourceAdded);

					}
				}

				// write the updated xml file
				writeUninstallerXml(uninstXmlDom, uninstallerFolder);

			}

		}

	}

	private static Document getUninstallerXmlDom(String uninstallerFolder)
			throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
				.newInstance();
		// do not resolve external entities
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder docBuilder;
		docBuilder = docBuilderFactory.newDocumentBuilder();
		// A missing or malformed file makes parse throw, which ends the action through the catch
		// in install.
		Document doc = docBuilder.parse(getUninstallerXmlFile(uninstallerFolder));
		return doc;
	}

	private static void writeUninstallerXml(Document doc,
			String uninstallerFolder) throws IOException,
			TransformerConfigurationException, TransformerException {
		DOMSource source = new DOMSource(doc);
		File uninstXmlFile = getUninstallerXmlFile(uninstallerFolder);
		StreamResult result = new StreamResult(uninstXmlFile);
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer;
		transformer = transformerFactory.newTransformer();
		// Identity transform: writes the DOM back over the file it came from, without indentation.
		transformer.transform(source, result);
	}

	/**
	 * Outside Mac the path is <folder>/uninstall/.com.zerog.registry.xml. On Mac the bundle name
	 * starts as the fixed .app name but is overridden by each listed entry ending in .app, so the
	 * last one found is used. Contents/Resources/Java is then appended, giving, for example,
	 * uninstall/X.app/Contents/Resources/Java/.com.zerog.registry.xml.
	 */
	private static File getUninstallerXmlFile(String uninstallerFolder) {
		String xmlFn = ".com.zerog.registry.xml";
		String uninstallerPath = uninstallerFolder + fSep + "uninstall";
		if (System.getProperty("os.name").equals("Mac OS X")) {
			String fName = "Uninstall Maple 15.app";
			File uninstallerApp = new File(uninstallerPath);
			File[] files = uninstallerApp.listFiles();
			for (File file : files) {
				if (file.getName().endsWith(".app")) {
					fName = file.getName();
				}
			}
			uninstallerPath = uninstallerPath + fSep + fName + fSep + "Contents"
					+ fSep + "Resources" + fSep + "Java";
		}
		return new File(uninstallerPath, xmlFn);
	}

	public String getInstallStatusMessage() {
		return "";
	}

	public String getUninstallStatusMessage() {
		return "";
	}

}
