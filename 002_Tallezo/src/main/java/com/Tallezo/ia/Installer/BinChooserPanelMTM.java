package com.Tallezo.ia.Installer;

import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.InstallerResources;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * This is a standard Java Swing custom panel for use with the InstallAnywhere API.
 * <p>
 * The class CustomCodePanel is a simple, non-abstract extension of
 * AbstractCustomCodePanel provided as a convenience when you don't
 * need a wizard panel.  In either case, be sure that you implement the
 * setupUI and getTitle methods.
 */
public class BinChooserPanelMTM extends CustomCodePanel
{
	private boolean inited = false;
    private JCheckBox [] checkFlavours;
    /**
     * Used only to reach static members of BinChooserMTM. Java resolves those from the declared
     * type, so the field needs no value.
     */
    private BinChooserMTM BinChooser;

    /**
    * This method is called by the InstallAnywhere framework on all wizard
    * panels. With the proxy, you'll have access to all the Install Anywhere
    * services.
    * <P>
    * setupUI takes place before a panel displays. Platforms that are already
    * installed are shown checked and disabled.<P>
    */

    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy)
    {
      // Guards against adding a second set of check boxes when the panel is shown again. Ticks and
      // locks from the first visit are kept.
      if (inited == true)
    	  return true;
      inited = true;
      this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

      // Add the message
      JLabel msgLabel = new JLabel("Select Unix platforms to install:");
      msgLabel.setBackground(getBackground());
      this.add(msgLabel);

      // Add the message in a nested panel
      JPanel msgPanel = new JPanel();
      msgPanel.setLayout(new BoxLayout(msgPanel,BoxLayout.X_AXIS));
      msgPanel.setBackground(getBackground());
      msgPanel.setAlignmentX( Component.LEFT_ALIGNMENT );
      // A Swing component has a single parent, so adding the label here moves it out of this
      // panel. It is shown once, inside msgPanel.
      msgPanel.add(msgLabel);

      // Add the platform check boxes at the bottom
      JPanel flavourPanel = new JPanel();
      flavourPanel.setLayout(new BoxLayout(flavourPanel,BoxLayout.Y_AXIS));
      flavourPanel.setBackground(getBackground());
      flavourPanel.setAlignmentX( Component.LEFT_ALIGNMENT );
      flavourPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Platforms", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)), BorderFactory.createEmptyBorder(5,5,5,5)));
      checkFlavours = new JCheckBox[BinChooser.unixFlavours.length];
      for (int i=0; i<BinChooser.unixFlavours.length; i++) {
          checkFlavours[i] = new JCheckBox(BinChooser.unixFlavours[i]);
          checkFlavours[i].setBackground(getBackground());
          // A flavour already on disk is ticked and disabled, so the user cannot untick it.
          if (BinChooser.binInstalled(customCodePanelProxy.substitute("$USER_INSTALL_DIR$"),BinChooser.unixFlavours[i])) {
              checkFlavours[i].setSelected(true);
              checkFlavours[i].setEnabled(false);
          }
          flavourPanel.add(checkFlavours[i]);
      }

      this.add(msgPanel);
      this.add(Box.createRigidArea( new Dimension( 0, 10 ) ));
      this.add(flavourPanel);
      return true;
   }

   /**
    * This method is called on all wizard panels when the user presses
    * "Next".  If it returns true, the wizard goes forward. If it returns
    * false, the wizard stays on the same panel.
    */
   public boolean okToContinue()
   {
        InstallerResources ir = (InstallerResources)customCodePanelProxy.getService(InstallerResources.class);
        // "X86_64" has no size entry and adds 0 to this total.
        long spaceReq = BinChooser.spaceUsed("Main");
        if (customCodePanelProxy.substitute("$EXTRACTOR_EXECUTABLE$").length() > 0)
            spaceReq += 108003328;
        String installSet = new String();
        String alreadyInstalled = new String();
        for (int i=0; i < BinChooser.unixFlavours.length; i++) {
            // Locked boxes stay ticked, so flavours installed when the panel was built go into
            // installSet. The else branch only finds flavours that appeared on disk after setupUI.
            if (checkFlavours[i].isSelected()) {
                installSet += (BinChooser.unixFlavours[i] + ",");
                spaceReq += BinChooser.spaceUsed(BinChooser.unixFlavours[i]);
            }
            else {
                if (BinChooser.binInstalled(customCodePanelProxy.substitute("$USER_INSTALL_DIR$"),BinChooser.unixFlavours[i]))
                    alreadyInstalled += "," + BinChooser.unixFlavours[i];
            }
        }
        // Empty only when nothing was ticked and nothing was found installed during setupUI.
        if (installSet.length() == 0) {
             ZGStandardDialog zd = new ZGStandardDialog("Maple Toolbox for MATLAB", "No platform selected.",
                                               "Please select at least one platform.");
             zd.show(); 
             return false;
        }               

        // If the bundles are rejected, the dialog is shown but the wizard still moves on, and
        // $ALREADY_INSTALLED$ is left unset.
        if (!ir.setChosenInstallBundles(installSet)) {
             ZGStandardDialog zd = new ZGStandardDialog("Maple Toolbox for MATLAB", "Platform selection error.",
                                               "Setting the install set caused an error.\n" +
                                               "All platforms will be selected.");
             zd.show(); 
        }
        else {
            customCodePanelProxy.setVariable("$ALREADY_INSTALLED$", alreadyInstalled);
        }

        System.out.println("Install: " + installSet + "\n" +
                           "Already Installed: " + alreadyInstalled);
        return true;
   }
   
   /**
    * This method is called on all wizard panels.  It should return the
    * title to be displayed in the blue bar in the GUI.
    */
   public String getTitle()
   {
       return "Choose Platforms";
   }
   
}
