/*
 * Asks whether user profiles are single-user or multi-user and stores the choice in $MULTI_USERS$,
 * as "1" for multi-user and "0" otherwise. setupUI builds the components once. okToContinue reads
 * the buttons that setupUI created, so setupUI must run first.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ProfileSettingPanel extends CustomCodePanel
{
	private JRadioButton singleButton, multiButton;
	private boolean inited;


	//
	//If it returns true, then it's OK for Install Anywhere to Display the Panel.
	//If it returns false, the panel is skipped by Install Anywhere.
	public boolean setupUI(CustomCodePanelProxy ccpp)
	{
		// Later calls skip the rebuild, so components are not added twice and the earlier
		// selection is kept.
		if( inited )
		{
			return true;
		}
		inited = true;

		// Components stack vertically: the description row, a 10-pixel gap, then the titled box
		// with the two buttons side by side.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS) );
		JLabel description = new JLabel("<html><font face=Dialog>Multi-user profiles allow multiple users to each have their own settings in their Maple session.  Single user profiles make all users share the same settings.</font>");
		description.setAlignmentX( Component.LEFT_ALIGNMENT );
		JPanel descpane = new JPanel();
		descpane.setLayout(new BoxLayout(descpane, BoxLayout.X_AXIS) );
		descpane.setBackground(Color.white);
		descpane.setAlignmentX( Component.CENTER_ALIGNMENT );
		descpane.add(description);

		// Single-user starts selected, so the group always has a selection and okToContinue writes
		// "0" unless multi-user is picked.
		singleButton =  new JRadioButton("Single-user Profile", true);
		multiButton = new JRadioButton("Multi-user Profile");
		singleButton.setFont(new Font("Dialog", Font.BOLD, 12));
		multiButton.setFont(new Font("Dialog", Font.BOLD, 12));

		singleButton.setBackground(Color.white);
		multiButton.setBackground(Color.white);
		ButtonGroup group = new ButtonGroup();
		group.add(singleButton);
		group.add(multiButton);

		JPanel radioButtonPanel = new JPanel();

		// etched, titled border with padding.
		Border empty5b = BorderFactory.createEmptyBorder(5,5,5,5);
		Border etched = BorderFactory.createEtchedBorder();

		// The etched titled border wraps a 5-pixel empty border that pads the buttons from the
		// frame.
		radioButtonPanel.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createTitledBorder( etched,
												"Profile Type",
												TitledBorder.DEFAULT_JUSTIFICATION,
												TitledBorder.DEFAULT_POSITION,
												new Font("Dialog", Font.BOLD, 10 ) ),
												empty5b ) );

		radioButtonPanel.setLayout(new BoxLayout(radioButtonPanel, BoxLayout.X_AXIS));
		radioButtonPanel.setBackground(Color.white);
		radioButtonPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		radioButtonPanel.add(singleButton);
		radioButtonPanel.add( javax.swing.Box.createRigidArea(new java.awt.Dimension(10, 0) ) );
		radioButtonPanel.add(multiButton);

		add(descpane);
		add( javax.swing.Box.createRigidArea(new java.awt.Dimension( 0, 10 ) ) );
		add(radioButtonPanel);

		return( true );
	}

	public boolean okToContinue()
	{


		// save which profile mode the user chose.
		if( multiButton.isSelected() ){
			customCodePanelProxy.setVariable("$MULTI_USERS$", "1");
		} else {
			customCodePanelProxy.setVariable("$MULTI_USERS$", "0");
		}

		return( true );

	}

	//Handy method that IA uses to create title bar text and the logo text
	public String getTitle()
	{
		return ("Choose Profile Mode");
	}


}
