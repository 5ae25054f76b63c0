/*
 * Text-mode serial prompt: it asks repeatedly until the check returns a class other than INVALID,
 * then stores the serial in $SERIAL_NUMBER$ and the class in $SERIAL_NUMBER_CLASS$.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.PreviousRequestException;

public class SerialNumbersConsole extends CustomCodeConsoleAction {
  public void executeConsoleAction() throws PreviousRequestException {
    ConsoleUtils console = (ConsoleUtils)cccp.getService(ConsoleUtils.class);
    SerialNumbersCheck serialChecker = new SerialNumbersCheck();
    String serial = new String();
    String result = new String();

    do {
      serial = console.promptAndGetValue("Please enter the serial number");
      // != compares references, which works because Check returns the INVALID constant itself.
      // There is no retry limit; only a valid entry or an exception from the prompt ends the loop.
      if ((result = serialChecker.Check(serial)) != SerialNumbersCheck.INVALID) {
        consoleProxy.setVariable("$SERIAL_NUMBER$", serial);
        consoleProxy.setVariable("$SERIAL_NUMBER_CLASS$", result);
        break;
      } else {
        console.wprintln("Invalid serial number!\n");
      }
    } while (true);
  }
  
  public String getTitle() {
    return "Enter Serial Number";
  }
}
