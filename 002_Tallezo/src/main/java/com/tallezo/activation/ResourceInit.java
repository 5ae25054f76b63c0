/*
 * Copies two resource bundles into the live JVM system properties so the rest of the activation
 * code can read texts with System.getProperty. The defaults bundle is loaded first and the
 * activation bundle second, so a key in both ends up with the second value; init(lang) differs
 * only in picking the second bundle for the given language.
 */
package com.tallezo.activation;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

public class ResourceInit {

	static public Properties system;

	public void init() {

		ResourceBundle bundle = null;

		// This is the JVM's own property set, so every write here is visible to later
		// System.getProperty calls.
		system = System.getProperties();

		try {
			bundle = ResourceBundle.getBundle("com.tallezo.activation.activationdefaults");

			if (bundle != null) {
		        Enumeration e = bundle.getKeys();
		        while (e.hasMoreElements()) {

		            Object key = e.nextElement();
		            system.put(key, convertUtf8ToUnicode(bundle.getString((String)key)));
		        }
			} // end if
		} catch (Exception e) {
			// Any loading failure prints the message and ends the program with status 0.
			System.out.println(e.getMessage());
			e.printStackTrace();
			System.exit(0);
		}

		try {
			bundle = ResourceBundle.getBundle("com.tallezo.activation.activation");

			if (bundle != null) {
		        Enumeration e = bundle.getKeys();
		        while (e.hasMoreElements()) {

		            Object key = e.nextElement();
		            system.put(key, convertUtf8ToUnicode(bundle.getString((String)key)));
		        }
			} // end if
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			System.exit(0);
		}
	}

	public void init (String lang) {

		ResourceBundle bundle = null;

		system = System.getProperties();

		Locale locale = new Locale (lang);

		try {
			bundle = ResourceBundle.getBundle("com.tallezo.activation.activationdefaults");

			if (bundle != null) {
		        Enumeration e = bundle.getKeys();
		        while (e.hasMoreElements()) {

		            Object key = e.nextElement();
		            system.put(key, convertUtf8ToUnicode(bundle.getString((String)key)));
		        }
			} // end if
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			System.exit(0);
		}

		try {
			bundle = ResourceBundle.getBundle("com.tallezo.activation.activation", locale);

			if (bundle != null) {
		        Enumeration e = bundle.getKeys();
		        while (e.hasMoreElements()) {

		            Object key = e.nextElement();
		            system.put(key, convertUtf8ToUnicode(bundle.getString((String)key)));
		        }
			} // end if
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			System.exit(0);
		}
	}

	/**
	 * Inverse of convertUtf8ToUnicode: "é" becomes the two chars "Ã©"; null input gives null.
	 */
	public static String convertUnicodeToUtf8 (String str)
	{
		byte[] b = null;
		String out = null;
		if (str != null)
		{
			try {
				b = str.getBytes ("UTF-8");
				out = new String(b, "ISO8859-1");
			} catch (Exception ex) {
				out = null;
			}
		}
		return out;
	}

	/**
	 * Takes each char as one ISO-8859-1 byte and decodes the bytes as UTF-8: the two chars "Ã©"
	 * (0xC3 0xA9) become "é"; null input gives null.
	 */
	public static String convertUtf8ToUnicode (String str)
	{
		byte[] b = null;
		String out = null;
		if (str != null)
		{
			try {
			    b = str.getBytes("ISO8859-1");
			    out = new String(b, "UTF-8");
			} catch (Exception ex) {
				out = null;
			}
		}
		return out;
	}
}
