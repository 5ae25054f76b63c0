/*
 * Installer panel that offers one radio button for each MATLAB release whose
 * $MATLAB<version>_EXISTS$ variable is "true", plus "other install" and "no config" choices.
 * setupUI builds the panel once through Setup and shows it only when at least one release was
 * found. okToContinue reads the selected button's name, which holds its index. A release index
 * sets $USER_MAGIC_FOLDER_4$, index versionCount sets $MATLAB_OTHER$, and versionCount + 1 clears
 * $MATLAB_CHOSEN$. Button names, matlabVersions order and versionCount must stay aligned.
 */
package com.Tallezo.ia.Installer;

import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class MatlabChoicePanel extends CustomCodePanel
{
    /** Constructor. */
    public MatlabChoicePanel()
    {
    }

    /**
     * Builds the panel on the first call; later calls return what the first did.
     * @param customCodePanelProxy InstallAnywhere API to access the
     * install state information.
     * @return <code>true</code> if the panel should be displayed,
     * <code>false</code> if no MATLAB version was found.
     * @see com.zerog.ia.api.pub.CustomCodePanel#setupUI(CustomCodePanelProxy)
     */
    public boolean setupUI( CustomCodePanelProxy customCodePanelProxy )
    {
        // Later calls skip rebuilding, so the components are not added to the panel a second time.
        if (inited)
        {
            return matlabExistCount > 0;
        }
        else
        {
            inited = true;

            return Setup();
        }
    }

    /**
     * Note the panel is displayed.
     * @see com.zerog.ia.api.pub.CustomCodePanel#panelIsDisplayed()
     */
    public void panelIsDisplayed()
    {
    }

    /**
     * Stores the user's MATLAB choice in the installer variables.
     * @return always <code>true</code>.
     * @see com.zerog.ia.api.pub.CustomCodePanel#okToContinue()
     */
    public boolean okToContinue()
    {
        // choice stays 0 when no release was found. That matches none of the branches below, so
        // only the defaults are written.
        int choice = 0;

        // The defaults are written on every call, so going back and choosing differently leaves no
        // stale values.
        customCodePanelProxy.setVariable("$MATLAB_OTHER$", "false");
        customCodePanelProxy.setVariable("$MATLAB_CHOSEN$", "true");

        if (matlabExistCount > 0)
        {
            // Setup set each button's name to its index; for example the R2009a button is named
            // "2". Setup also preselects a button, so a selection exists.
            choice = Integer.parseInt(getSelectedJRadioButton(checkMatlabGroup).getName());

          if (choice < versionCount)
          {
                // The stored value is the text of a variable reference. For example, choice 2
                // gives "$MATLABR2009a_ROOT$".
                customCodePanelProxy.setVariable("$USER_MAGIC_FOLDER_4$",
                                                 "$MATLAB" + matlabVersions[choice] + "_ROOT$"
                                                 );
          }
        }

        // Index versionCount (8 with the current list) is the "other install" button.
        if (choice == versionCount)
        {
            customCodePanelProxy.setVariable("$MATLAB_OTHER$", "true");
        }
        // Index versionCount + 1 (9) is the "no configuration" button.
        if (choice == (versionCount + 1))
        {
            customCodePanelProxy.setVariable("$MATLAB_CHOSEN$", "false");
        }
        return true;
    }

    public String getTitle()
    {
        return customCodePanelProxy.substitute("$L{ChoicePanel.choicetitle}");
    }


    /* DATA MEMBERS */
	private String toolboxProducts;

	/**
	 * This is set before Setup runs, so the panel is built at most once, even when Setup finds
	 * nothing.
	 */
	private boolean inited;
  /**
   * This is the number of releases reported as present. It decides what setupUI returns and
   * whether okToContinue reads a selection.
   */
  private int matlabExistCount = 0;
  private int matlabNotFound = 0;
  /**
   * This records the index of the button Setup preselected.
   */
  private int firstMatlabListedSetAsTrueIndex = 0;
  /**
   * The array order defines the button indexes. Adding a release moves the "other" and "no config"
   * indexes, because they are versionCount and versionCount + 1.
   */
  private String[] matlabVersions = { "R2008a", "R2008b", "R2009a", "R2009b", "R2010a", "R2010b", "R2011a", "R2011b" };
  private int versionCount = matlabVersions.length;
  /**
   * There are 50 slots, so versionCount + 2 must not exceed 50.
   */
  private JRadioButton[] checkMatlab = new JRadioButton[50];
  /**
   * A single group keeps exactly one choice selected at a time.
   */
  private ButtonGroup checkMatlabGroup = new ButtonGroup();
	private ZGStandardDialog zgDialog;
	private boolean isMapleSimProductInstaller = false;
	private boolean isThisLinux = false;


    /**
     * Counts the releases present. If there are none, it returns false without building anything.
     * Otherwise it adds the preamble label, the found release buttons and the two extra choices,
     * preselects the first found release, and returns true.
     */
    public boolean Setup() {
	JPanel toppanel = new JPanel();
	toppanel.setBackground( Color.white );
	toppanel.setLayout( new BorderLayout() );
	toppanel.setBorder( BorderFactory.createEmptyBorder( 0, 10, 20, 10 ) );
	JLabel l = new JLabel( "<html>" + customCodePanelProxy.substitute("$L{ChoicePanel.choicepreamble}") + "</html>" ) ;
	l.setHorizontalAlignment( l.LEFT );
	toppanel.add( l );

	JPanel bottompanel = new JPanel();
	// The grid always has versionCount + 2 rows, even when fewer buttons are shown. Each row is
	// given 30 px, so 10 rows take 300 px.
	bottompanel.setLayout( new GridLayout( versionCount + 2, 1, 0, 15 ) );
	bottompanel.setBackground( Color.white );
	bottompanel.setMaximumSize( new Dimension( 350, (versionCount + 2) * 30 ) );
	bottompanel.setPreferredSize( new Dimension( 350, (versionCount + 2) * 30 ) );
	bottompanel.setMinimumSize( new Dimension( 350, (versionCount + 2) * 30 ) );


	for (int i = 0; i < versionCount; i++)
	    {
		// Boolean.valueOf is true only for "true" in any letter case. An unset variable or any
		// other text counts as absent.
		if (Boolean.valueOf(customCodePanelProxy.substitute("$MATLAB" + matlabVersions[i] + "_EXISTS$")).booleanValue() == true)
		    {
			matlabExistCount++;
		    }
	    }

	if (matlabExistCount > 0)
	    {
                boolean firstMatlabFound = false;
		// A button is created for every release, but only those present are added to the panel and
		// group. The rest can never be selected.
		for (int i = 0; i < versionCount; i++)
		    {
			checkMatlab[i] = new JRadioButton( "MATLAB " + matlabVersions[i], false );
			checkMatlab[i].setBackground( Color.white );
      checkMatlab[i].setName( Integer.toString(i) );

			if (Boolean.valueOf(customCodePanelProxy.substitute("$MATLAB" + matlabVersions[i] + "_EXISTS$")).booleanValue() == true)
			    {
				bottompanel.add( checkMatlab[i] );
        checkMatlabGroup.add( checkMatlab[i] );
                                // The first present release, in list order, is preselected.
                                if( firstMatlabFound == false) {
  				                        checkMatlab[i].setSelected(true);
                                  firstMatlabListedSetAsTrueIndex = i;
                                  firstMatlabFound = true;
                                }
			    }
		}

		checkMatlab[versionCount] = new JRadioButton( customCodePanelProxy.substitute("$L{ChoicePanel.choiceotherinstall}"), false );
		checkMatlab[versionCount].setBackground( Color.white );
    checkMatlab[versionCount].setName( Integer.toString(versionCount) );
		bottompanel.add( checkMatlab[versionCount] );
    checkMatlabGroup.add( checkMatlab[versionCount] );

		checkMatlab[versionCount + 1] = new JRadioButton( customCodePanelProxy.substitute("$L{ChoicePanel.choicenoconfig}"), false );
		checkMatlab[versionCount + 1].setBackground( java.awt.Color.white );
    checkMatlab[versionCount + 1].setName( Integer.toString(versionCount + 1) );
		bottompanel.add( checkMatlab[versionCount + 1] );
    checkMatlabGroup.add( checkMatlab[versionCount + 1] );

	    JPanel panel = new JPanel();
	    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
	    panel.add(toppanel);
	    panel.add(bottompanel);
	    panel.setBackground(Color.white);
	    add(panel);

			// This runs only after a successful build.
			customCodePanelProxy.setVariable( "$REINIT_PANEL$", "false" );
	    return true;
	}
      else
        {
          return false;
        }
    }

    /**
     * Returns the selected button in the group, or null when none is selected.
     */
    public JRadioButton getSelectedJRadioButton(ButtonGroup group) {
        JRadioButton ret = null;
        Object cur = null;
        for (Enumeration e = group.getElements() ; e.hasMoreElements() ;) {
            cur = e.nextElement();
            if ( ((JRadioButton)cur).isSelected()) {
                ret = (JRadioButton)cur;
            }
        }
        return ret;
    }

}
