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
import javax.swing.SwingConstants;

/**
 * Panel that lists the detected Matlab versions as radio buttons, followed by "other installation"
 * and "no configuration". It is skipped when no version is detected.
 */
public class MatlabLinkPanel extends CustomCodePanel
{
	// Number of installed Matlab versions found.
	private int installedMatlabCount = 0;
	private int extraCount = 0;

	// First one listed found gets set as default
	private int firstMatlabListedSetAsTrueIndex = 0;

	/**
	 * Each button's name is its index in this array. Index length means "other installation" and
	 * length+1 means "no configuration", so adding a version moves both codes.
	 */
	private String [] matlabVersions = new String []
									{
										"R2008a",
										"R2008b",
										"R2009a",
										"R2009b",
										"R2010a",
										"R2010b"
									};

	// Maximum display matlab version count
	private int matlabVersionCount = 	matlabVersions.length;

	// # Radio Buttons can possibly be created = matlabVersions + 2 for the 2 extra Install custom
	// and No Install.
	private JRadioButton[] checkMatlab = new JRadioButton[50];	// This MUST be greater than matlabVersionCount

	// Used for Radio Buttons.
	private ButtonGroup checkMatlabGroup = new ButtonGroup();

	private ZGStandardDialog zgDialog;
	private String toolboxProducts;


	private boolean isMapleSimProductInstaller = false;
	private boolean isThisLinux = false;

	// This prevents the panel from getting set up more than once.
	private boolean inited;


	//If it returns true, then it's OK for Install Anywhere to Display the Panel.
	//If it returns false, the panel is skipped by Install Anywhere.
	public boolean setupUI(CustomCodePanelProxy ccpp)
	{
		if( inited )
		{
			// Later calls do not rebuild the panel. It is shown again only if the first setup
			// found a version.
			return installedMatlabCount > 0;
		}
		inited = true;

		return( Setup() );
	}

	public void panelIsDisplayed()
	{
	}

	public boolean okToContinue()
	{
		// since I am setting name = index in matlabVersions above
		int matlabPath=0;

		// Reset both flags on every pass so an earlier choice does not persist after the user goes
		// back.
		customCodePanelProxy.setVariable("$LINK_OTHER$","false");

		customCodePanelProxy.setVariable("$LINK_CHOSEN$","true");

		if(installedMatlabCount>0)
		{
			// The first detected version is preselected, so a button is always selected when this
			// runs.
			String buttonName = (getSelectedJRadioButton(checkMatlabGroup)).getName();
			matlabPath = Integer.parseInt(buttonName);
			if(matlabPath<matlabVersionCount)
			{
				// For example, index 2 sets the folder to "$MATLABR2009a_ROOT$".
				customCodePanelProxy.setVariable("$USER_MAGIC_FOLDER_6$","$MATLAB" + matlabVersions[matlabPath] + "_ROOT$");

			}
		}
		// "Other installation" button.
		if(matlabPath==matlabVersionCount)
		{
			customCodePanelProxy.setVariable("$LINK_OTHER$","true");
		}

		// "No configuration" button.
		if(matlabPath==(matlabVersionCount+1))
		{
			customCodePanelProxy.setVariable("$LINK_CHOSEN$","false");
		}

		return true;
	}

	//Handy method that IA uses to create title bar text and the logo text
	public String getTitle()
	{
		return( customCodePanelProxy.substitute("$L{ChoicePanel.linktitle}") );
	}

	public boolean Setup()
	{
		/*
		Lists the installed Matlab versions plus the "other installation" and
		"no configuration" choices.  If no versions are detected, the panel is skipped.
		*/

		// panel for the text message
		JPanel text = new JPanel();
		text.setBackground(Color.white);

		text.setLayout(new BorderLayout());
		text.setBorder(BorderFactory.createEmptyBorder(0,10,20,10));

		JLabel pre = new JLabel("<html>"+customCodePanelProxy.substitute("$L{ChoicePanel.linkpreamble}")+"</html>");
		pre.setHorizontalAlignment(SwingConstants.LEFT);
		text.add(pre);


		//panel for the selection buttons area
		JPanel buttons= new JPanel();

		//use a grid layout with one row per possible button and 1 column
		buttons.setLayout(new GridLayout(matlabVersionCount+2,1,0,15));
		buttons.setBackground(Color.white);
		// Space is reserved for every version plus the two extra choices, at 30 px each: 6
		// versions give 8 rows and 240 px, even when fewer buttons are shown.
		buttons.setMaximumSize(new Dimension(350,(matlabVersionCount+2)*30));
		buttons.setPreferredSize(new Dimension(350,(matlabVersionCount+2)*30));
		buttons.setMinimumSize(new Dimension(350,(matlabVersionCount+2)*30));

		// Count the installed Matlab versions.
		for(int i=0; i<matlabVersionCount; i++)
		{
			// If IA doesn't recognise this as accessible dir will return string anyway.
			if(Boolean.valueOf((customCodePanelProxy.substitute("$MATLAB" + matlabVersions[i] + "_EXISTS$"))).booleanValue())
			{
				installedMatlabCount++;
			}

		}

		// Can this install?
		if ( installedMatlabCount > 0)
		{
			boolean hasDefaultBeenSet = false;
			for(int i=0; i<matlabVersionCount; i++)
			{
				// A button exists for every version, but only detected versions are added to the
				// panel and group. The name holds the index that okToContinue parses.
				checkMatlab[i] = new JRadioButton("Matlab " + matlabVersions[i],false);
				checkMatlab[i].setBackground(Color.white);
				checkMatlab[i].setName(Integer.toString(i));
				// If IA doesn't recognise this as accessible dir will return string anyway.
				if(Boolean.valueOf((customCodePanelProxy.substitute("$MATLAB" + matlabVersions[i] + "_EXISTS$"))).booleanValue())
				{
					buttons.add(checkMatlab[i]);
					checkMatlabGroup.add(checkMatlab[i]);
					// Only the first detected version is preselected.
					if (!hasDefaultBeenSet)
					{
						checkMatlab[i].setSelected(true);
						firstMatlabListedSetAsTrueIndex = i;
						hasDefaultBeenSet = true;
					}
				}
			}
			// Now add the other installation rb.
			checkMatlab[matlabVersionCount] = new JRadioButton(customCodePanelProxy.substitute("$L{ChoicePanel.choiceotherinstall}"),false);

			checkMatlab[matlabVersionCount].setBackground(Color.white);
			checkMatlab[matlabVersionCount].setName(Integer.toString(matlabVersionCount));
			buttons.add(checkMatlab[matlabVersionCount]);
			checkMatlabGroup.add(checkMatlab[matlabVersionCount]);

			// Now add the no installation rb.
			checkMatlab[matlabVersionCount+1] = new JRadioButton(customCodePanelProxy.substitute("$L{ChoicePanel.choicenoconfig}"),false);
			checkMatlab[matlabVersionCount+1].setBackground(Color.white);
			checkMatlab[matlabVersionCount+1].setName(Integer.toString(matlabVersionCount+1));
			buttons.add(checkMatlab[matlabVersionCount+1]);
			checkMatlabGroup.add(checkMatlab[matlabVersionCount+1]);
		} else {
			// installedMatlabCount stays 0, so later setupUI calls also skip the panel.
			return false;
		}




		JPanel topArea = new JPanel();

		topArea.setLayout(new BoxLayout(topArea,BoxLayout.Y_AXIS));

		topArea.add(text);
		topArea.add(buttons);
		topArea.setBackground(Color.white);

		add(topArea);

		// Tell IA not to rebuild this panel.
		customCodePanelProxy.setVariable("$REINIT_PANEL$","false");


		return true;
	}

	/**
	 * Returns the selected button in the group, or null if none is selected.
	 */
	public JRadioButton getSelectedJRadioButton(ButtonGroup group)
	{
		JRadioButton retVal = null;
		JRadioButton button = null;

		for(Enumeration allBtns=group.getElements(); allBtns.hasMoreElements();)
		{
			button = (JRadioButton)allBtns.nextElement();
			if(button.isSelected())
			{
				retVal = button;
			}
		}

		return retVal;
	}

}
