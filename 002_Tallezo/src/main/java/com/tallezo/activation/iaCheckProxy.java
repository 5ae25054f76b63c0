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

	public boolean evaluateRule()
	{
		int proxyChoice;
		String userInput = ruleProxy.substitute("$USER_PROXY_YES$");
		String userProxyDns = ruleProxy.substitute("$USER_PROXY_SERVER$");
		String userProtPort = ruleProxy.substitute("$USER_PROXY_PORT$");
		String userProtName = ruleProxy.substitute("$USER_PROXY_NAME$");
		String userProtPass = ruleProxy.substitute("$USER_PROXY_PASSWORD$");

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
			if (userProxyDns.equals("")
					// user left out the DNS
					|| userProtPort.equals("")
					// user left out the port number
					|| (userProtName.equals("") && !userProtPass.equals(""))
					// user left out the Username but not the Password
					|| (userProtPass.equals("") && !userProtName.equals("")))
			// user left out the Password but not the Username
			{
				// incorrect values have been entered
				return true; // repeat custom panel
			}
		}

		return false; // everything is ok, continue installing
	}

}
