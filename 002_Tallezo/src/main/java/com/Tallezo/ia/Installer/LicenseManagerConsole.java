/*
 * Console step that prints a format hint, prompts for the license manager server name and stores
 * the reply in $LICENSE_MANAGER_SERVER_1$.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.PreviousRequestException;

public class LicenseManagerConsole extends CustomCodeConsoleAction {
    public LicenseManagerConsole() {
    }


public void executeConsoleAction() throws PreviousRequestException{
  ConsoleUtils consUtil = (ConsoleUtils) cccp.getService(ConsoleUtils.class);
  consUtil.wprintln("(Should be in myserver.mydomain.com format)\n");
  // The reply is stored exactly as typed; its format is not checked.
  consoleProxy.setVariable("$LICENSE_MANAGER_SERVER_1$", consUtil.promptAndGetValue("Enter the License Manager Server"));
}

public java.lang.String getTitle(){
  return "Enter License Manager Server";
}

}
