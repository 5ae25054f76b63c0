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

public class MatlabChoicePanel extends CustomCodePanel {
	
	
	private String toolboxProducts;
	
	private boolean inited;
	
	private int installedMatlabCount = 0;
	private int matlabNotFound = 0;
	
	//index of the radio button selected by default
	private int firstMatlabListedSetAsTrueIndex = 0;
	
	/**
	 * Order matters: each radio button's name is its index in this array, and okToContinue maps
	 * the name back to a version.
	 */
	private String matlabVersions[] = {"R2008a", "R2008b", "R2009a", "R2009b", "R2010a", "R2010b", "R2011a"};
	private int matlabVersionCount = matlabVersions.length;
	
	/**
	 * Must hold matlabVersionCount + 2 buttons, one per version plus "other" and "none". Currently
	 * that is 9.
	 */
	private JRadioButton[] checkMatlab = new JRadioButton[50];  //if this value goes above 50, our plugin has been around too long!
	
	private ButtonGroup checkMatlabGroup = new ButtonGroup();
	
	private ZGStandardDialog zgDialog;
	
	private boolean isMapleSimProductInstaller = false;
	
	private boolean isThisLinux = false;
	
	//primary method of the class, used to setup the panel's contents
    public boolean setupUI(CustomCodePanelProxy proxy) {

    	// Prevent double initialization of the panel.
        if( inited )
            return true;
        // Set before Setup runs, so a Setup that returns false is not retried.
        inited = true;
		
		return Setup();
        
    }

    public void panelIsDisplayed() {
    	//no need, but required, for CustomCodePanel	
    }
	
	//ran whenever the next button is hit
    public boolean okToContinue() {
    
		int matlabChosen = 0;
		customCodePanelProxy.setVariable("$MATLAB_OTHER$", "false");
		customCodePanelProxy.setVariable("$MATLAB_CHOSEN$", "true");
		
		if(installedMatlabCount > 0){
			//figure out which radiobutton is selected
			matlabChosen =	Integer.parseInt(getSelectedJRadioButton(checkMatlabGroup).getName());
			
			//now that we know which matlab version they chose, let's change USER_MAGIC_FOLDER_, so it points to the version they chose
			if(matlabChosen < matlabVersionCount)
				customCodePanelProxy.setVariable("$USER_MAGIC_FOLDER_4$", "$MATLAB" + matlabVersions[matlabChosen] + "_ROOT$");
		}
   		
   		//the user chose to install for another matlab location
   		if(matlabChosen == matlabVersionCount)
   			customCodePanelProxy.setVariable("$MATLAB_OTHER$", "true");
   		
   		//if the user chose install for no matlab version, set it so that the toolbox doesn't get installed in any places 
   		if(matlabChosen == (matlabVersionCount + 1))
   			customCodePanelProxy.setVariable("$MATLAB_CHOSEN$", "false");
    	
        return true;
    }
    
    public String getTitle() {
    	return customCodePanelProxy.substitute("$L{ChoicePanel.choicetitle}");
    }
	
	public boolean Setup() { 

		JPanel top = new JPanel();
		top.setBackground(Color.white);
		top.setLayout(new BorderLayout());
		top.setBorder(BorderFactory.createEmptyBorder(0, 10, 20, 10));

		JLabel td = new JLabel("<html>" + customCodePanelProxy.substitute("$L{ChoicePanel.choicepreamble}") + "</html>");
		td.setHorizontalAlignment(SwingConstants.LEFT);
		top.add(td);
			
		JPanel p2 = new JPanel();
	
		// One row per known version plus the "other" and "none" rows, at 30 pixels each: 9 rows
		// give a height of 270.
		p2.setLayout(new java.awt.GridLayout(matlabVersionCount + 2, 1, 0, 15));
		
		p2.setBackground(Color.white);
		p2.setMaximumSize(new java.awt.Dimension(350, 30*(matlabVersionCount + 2)));
		p2.setPreferredSize(new java.awt.Dimension(350, 30*(matlabVersionCount + 2)));
		p2.setMinimumSize(new java.awt.Dimension(350, 30*(matlabVersionCount + 2)));
		
		for(int i = 0; i< matlabVersionCount; i++){
			// Boolean.valueOf is true only for "true", ignoring case. An unset variable counts as
			// absent.
			if(Boolean.valueOf(customCodePanelProxy.substitute("$MATLAB" + matlabVersions[i] + "_EXISTS$")))
				installedMatlabCount++;
		}
		
		if(installedMatlabCount > 0){
		
			boolean alreadySet = false;
			for(int i =0; i < matlabVersionCount; i++){
				// Buttons exist for every version, but only detected ones join the panel and
				// group, so a hidden version can never be chosen.
				checkMatlab[i] = new JRadioButton("MATLAB " + matlabVersions[i], false);
				checkMatlab[i].setBackground(Color.white);
				checkMatlab[i].setName(Integer.toString(i));
				if(Boolean.valueOf(customCodePanelProxy.substitute("$MATLAB" + matlabVersions[i] + "_EXISTS$"))){
					p2.add(checkMatlab[i]);
					checkMatlabGroup.add(checkMatlab[i]);
					//set first radio button as true
					if(alreadySet == false){
						checkMatlab[i].setSelected(true);
						firstMatlabListedSetAsTrueIndex = i;
						alreadySet = true;
					}
				}
			}
			
			//add extra buttons for no matlab installed and still want Maple Toolbox for Matlab installed
			checkMatlab[matlabVersionCount] = new JRadioButton(customCodePanelProxy.substitute("$L{ChoicePanel.choiceotherinstall}"), false);
			checkMatlab[matlabVersionCount].setBackground(Color.white);
			checkMatlab[matlabVersionCount].setName(Integer.toString(matlabVersionCount));
			p2.add(checkMatlab[matlabVersionCount]);
			checkMatlabGroup.add(checkMatlab[matlabVersionCount]);
			
			checkMatlab[matlabVersionCount + 1] = new JRadioButton(customCodePanelProxy.substitute("$L{ChoicePanel.choicenoconfig}"), false);
			checkMatlab[matlabVersionCount + 1].setBackground(Color.white);
			checkMatlab[matlabVersionCount + 1].setName(Integer.toString(matlabVersionCount + 1));
			p2.add(checkMatlab[matlabVersionCount + 1]);
			checkMatlabGroup.add(checkMatlab[matlabVersionCount + 1]);
			
			
			JPanel main = new JPanel();
			main.setLayout(new BoxLayout(main, BoxLayout.Y_AXIS));
			main.add(top);
			main.add(p2);
			main.setBackground(Color.white);
			this.add(main);
			
			customCodePanelProxy.setVariable("$REINIT_PANEL$", "false");
			
			return true;
			
		}
		else{
			
			// No detected MATLAB means no panel content, and $REINIT_PANEL$ is left unchanged.
			return false;
			
		}
		
	}
	
	//Method that returns the selected JRadioButton as injected by the ButtonGroup.
	//We use this to pick JRadioButtons and change settings off that.
	public JRadioButton getSelectedJRadioButton(ButtonGroup g) {
		JRadioButton r = null;
		JRadioButton tmp = null;
		for (Enumeration e=g.getElements(); e.hasMoreElements(); ) {
			tmp = (JRadioButton)e.nextElement();
			if (tmp.isSelected()) {
				r = tmp;
			}
		}
		return r;
	}
}
