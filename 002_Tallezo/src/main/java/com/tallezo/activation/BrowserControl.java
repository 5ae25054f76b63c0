package com.tallezo.activation;

import java.awt.Desktop;
import java.net.URI;

public class BrowserControl {

	/* Opens the page in the system's web browser */
	public static void displayURL(String url) throws Exception {
		// This throws for a malformed url or where desktop browsing is unsupported.
		Desktop.getDesktop().browse(new URI(url));
	}
}
