/*
 * Console step that asks for the installer binary for $INSTALLER_PLATFORM$. It prompts again until
 * the entry names an existing, readable file, then stores the file's absolute path in a variable
 * named after the platform.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.PreviousRequestException;

import java.io.File;

public class LocateBinaryConsole extends CustomCodeConsoleAction {
    public LocateBinaryConsole() {
    }

  public void executeConsoleAction() throws PreviousRequestException {
    ConsoleUtils cu = (ConsoleUtils)cccp.getService(ConsoleUtils.class);
    String platform = consoleProxy.substitute("$INSTALLER_PLATFORM$");
    String message = "Enter the location of the " + platform + " installer binary.\n";
    File newFile = null;
    cu.wprintln(message);

    // There is no attempt limit. The loop ends only on a valid file or when an exception is
    // thrown.
    while (true) {
      /* Prompt user for valid binary path */
      newFile = new File( cu.promptAndGetValue( platform + " binary" ) );
      if (newFile.isFile() && newFile.canRead()) {
        // The variable name is built from the platform; for example "LINUX" gives
        // $LINUX_INSTALLER$.
        consoleProxy.setVariable("$" + platform + "_INSTALLER$", newFile.getAbsolutePath());
        break;
      }
      cu.wprintln("Invalid file!\n");
    }
  }

  public java.lang.String getTitle() {
      return "Locate Installer Binary";
  }
}
