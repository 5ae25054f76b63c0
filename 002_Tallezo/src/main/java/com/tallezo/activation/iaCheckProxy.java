package com.tallezo.activation;

import com.zerog.ia.api.pub.CustomCodeRule;

/**
 *<p>Class made for the InstallAnywhere framework.</p>
 *
 * <p>Checks if there are any missing values from the popup dalog box asking for proxy information.</p>
 *
 */
public class iaCheckProxy extends CustomCodeRule
{

	/**
	 * Returns true to show the proxy panel again and false to move on. A $USER_PROXY_YES$ that is
	 * not an integer counts as "no proxy", so no other field is checked.
	 */
	public boolean evaluateRule()
	{
		int proxyChoice;
		String userInput = ruleProxy.substitute("$USER_PROXY_YES$");
		String userProxyDns = ruleProxy.substitute("$USER_PROXY_SERVER$");
		String userProxyPort = ruleProxy.substitute("$USER_PROXY_PORT$");
		String userProxyName = ruleProxy.substitute("$USER_PROXY_NAME$");
		String userProxyPass = ruleProxy.substitute("$USER_PROXY_PASSWORD$");

		try
		{
			proxyChoice = Integer.parseInt(userInput);
		}
		catch (NumberFormatException e)
		{
			proxyChoice = 0;
		}

		if (proxyChoice == 1) // user entered "Yes" to using a proxy
		{
			// Server and port are required. User name and password must be both empty or both
			// filled.
			if (userProxyDns.equals("")
					// user left out the DNS
					|| userProxyPort.equals("")
					// user left out the port number
					|| (userProxyName.equals("") && !userProxyPass.equals(""))
					// user left out the Username but not the Password
					|| (userProxyPass.equals("") && !userProxyName.equals("")))
			// user left out the Password but not the Username
			{
				// incorrect values have been entered
				return true; // repeat custom panel
			}
		}

		return false; // everything is ok, continue installing
	}

}
