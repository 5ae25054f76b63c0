/*
 * Holds proxy choices and applies them JVM-wide: when a proxy is specified, setProxySettings
 * writes host and port into the system properties used by HTTP connections, otherwise it only sets
 * proxySet to false.
 */
package com.tallezo.activation;

import java.util.Base64;

public class ProxySettings {
	
	private String proxyServer;
	private String proxyPort;
	private String proxyUserPwd;
	
	private boolean specified = false;
	
	
	public ProxySettings (boolean val) {
		this.specified = val;
	}
	
	public ProxySettings(boolean specified, String proxyServer, String proxyPort, String proxyUserPwd) {
		this.proxyServer = proxyServer;
		this.proxyPort = proxyPort;
		this.proxyUserPwd = proxyUserPwd;
		this.specified = specified;
	}

	public void setProxySettings () {
		if (isProxySpecified()) {
			System.setProperty("proxySet", "true");
			System.setProperty("http.proxyHost", getProxyServer());
			System.setProperty("http.proxyPort", getProxyPort());
		} else {
			System.setProperty("proxySet", "false");
		}
	}
	
	/**
	 * Returns proxyUserPwd as Base64 text, for example "ab" becomes "YWI=".
	 */
	public String setEncodedPassword () {
		return Base64.getEncoder().encodeToString(proxyUserPwd.getBytes());
	}
	
	public boolean isProxySpecified () {
		return this.specified;
	}
	
	public String getProxyServer () {
		return this.proxyServer;
	}
	
	public String getProxyPort () {
		return this.proxyPort;
	}
	
}
