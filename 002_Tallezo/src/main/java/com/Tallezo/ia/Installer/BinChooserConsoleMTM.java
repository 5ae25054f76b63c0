/*
 * Console platform chooser driven by the BinChooserMTM list. It reads the user's picks and builds
 * a comma-terminated name list for InstallerResources.setChosenInstallBundles. It also collects
 * each unpicked platform whose bin folder already sits under toolbox/symbolic in the install
 * directory. That collection is written to $ALREADY_INSTALLED$ only after the bundle call reports
 * success.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;

public class BinChooserConsoleMTM extends CustomCodeConsoleAction {

   /**
    * Only static members are reached through this field. Java binds those by the declared type
    * BinChooserMTM, so the field's value is never read.
    */
   private BinChooserMTM BinChooser;

   public void executeConsoleAction() throws PreviousRequestException  {
      InstallerResources ir = (InstallerResources)cccp.getService(InstallerResources.class);
      ConsoleUtils utils = (ConsoleUtils)cccp.getService(ConsoleUtils.class);
      // The space total starts here. An "X86_64" pick adds 0 to it because spaceUsed has no entry
      // for that name.
      long spaceReq = BinChooser.spaceUsed("Main");
      if (consoleProxy.substitute("$EXTRACTOR_EXECUTABLE$").length() > 0)
          spaceReq += 108003328;
      utils.wprintln("Select at least one platform to install.  For multiple platforms, enter a comma-separated list (i.e. 2,3,5) without spaces.\n");
      int [] values = new int[BinChooser.unixFlavours.length];
      int [] choices = utils.createChoiceListAndGetMultipleValues("Select Unix platforms to install",BinChooser.unixFlavours);
      String installSet = new String();
      String alreadyInstalled = new String();
      // Position i both names the platform and is matched against the returned picks, so the menu
      // order follows the array order.
      for (int i=0; i < BinChooser.unixFlavours.length; i++) {
          int install = 0;
          for (int j=0; j<choices.length; j++)
              if (i == choices[j]) {
                  installSet += (BinChooser.unixFlavours[i] + ",");
                  spaceReq += BinChooser.spaceUsed(BinChooser.unixFlavours[i]);
                  install = 1;
                  break;
              }
          if (install == 0) {
              // Example: picks {1} make installSet "Linux,". If toolbox/symbolic/bin.X86_64_LINUX
              // exists, alreadyInstalled becomes ",X86_64".
              if (BinChooser.binInstalled(consoleProxy.substitute("$USER_INSTALL_DIR$"), BinChooser.unixFlavours[i]))
                  alreadyInstalled += "," + BinChooser.unixFlavours[i];
          }
       }
       // A false result prints a warning and skips recording what is already installed.
       if (!ir.setChosenInstallBundles(installSet))
           utils.wprintln("Setting the install set caused an error.\n"+
                          "All platforms will be selected.");
       else {
           consoleProxy.setVariable("$ALREADY_INSTALLED$", alreadyInstalled);
       }
       
       return;
    }

    public String getTitle() {
       return "Select Platforms";
    }
}
