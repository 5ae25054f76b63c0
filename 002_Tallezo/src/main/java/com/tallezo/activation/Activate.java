/*
 * Command-line entry point for activation: it reads arguments as option/value pairs in a fixed
 * order (-g or -c with a license folder, then an optional -p product code, then an optional -m
 * folder), loads bundled texts into system properties, then starts either a Swing window around
 * WMIActivationGUI or a WMIConsoleInput run, giving each the license folder, product code and
 * second folder.
 */
package com.tallezo.activation;

import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Activate {

	/**
	 * Shared mode flag; main switches it from "gui" to "launcher" before either front end is
	 * built.
	 */
	public static String modeact = "gui";
	public static String productCodeReset = "false";

	public static void main(String[] args) {
		int i=0, k=0;
		// Number of option/value pairs, by integer division: 5 arguments give 2 slots, so the
		// third option at index 4 overflows option[2] and is reported as incorrect use.
		int senttoact = Math.round(args.length/2);
		String[] option = new String[senttoact];
		String[] value = new String[senttoact];

		/* Must send at least 2 arguments */
		if (args.length < 2) {
			System.out.println("Insufficent options provided.");
			System.exit(1);
		}

		/* Put options and their values in respective arrays */
		try {
			while (i < args.length) {
				option[k] = args[i];
				// An option only needs a dash somewhere in it; a bare value in an option position
				// stops the program.
				if (option[k].indexOf("-")==-1) {
					System.out.println("Incorrect use of options.");
					System.exit(1);
				}
				value[k] = args[i+1];
				i=i+2;
				k++;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			System.out.println("Incorrect use of options.");
			System.exit(1);
		}

		/* 1st option - GUI mode or console mode */
		if ((!option[0].equals("-g")) && (!option[0].equals("-c"))) {
			System.out.println("Invalid first option.");
			System.exit(1);
		}

		/* 1st value - license folder */
		String activation_folder = value[0];

		/* Set Default Properties */
		ResourceInit r = new ResourceInit();
		// Must run before any System.getProperty lookup below, since it copies the bundled
		// defaults into the system properties.
		r.init();

		String act_productCode = System.getProperty("activation.productCode");

		/* 2nd option - Product code */
		try {
			if (!option[1].equals("-p")) {
				System.out.println("Invalid second option.");
				System.exit(1);
			} else
			/* 2nd value - product code */
				act_productCode = value[1];
				productCodeReset = "true";
		} catch (ArrayIndexOutOfBoundsException e) {
			act_productCode = System.getProperty("activation.productCode");
		}

		String act_folder = activation_folder;


		/* 3rd option - Maple Folder */
		try {
			if (!option[2].equals("-m")) {
				System.out.println("Invalid third option.");
				System.exit(1);
			} else
			/* 3rd value - Maple Folder */
				act_folder = value[2];
				if (act_folder.equals(".") && activation_folder.equals(".")) {
					System.out.println("Improper path.");
					System.exit(1);
				} else if (act_folder.equals(".")) { act_folder = activation_folder; }

		} catch (ArrayIndexOutOfBoundsException e) { }

		if (option[0].equals("-g")) {
			JFrame f = new JFrame(System.getProperty("activation.windowTitle"));

			modeact = "launcher";
			final WMIActivationGUI app = new WMIActivationGUI(activation_folder, act_productCode);
			app.setMapleFolder(act_folder);

			int iMaxX = Toolkit.getDefaultToolkit().getScreenSize().width;
			int iMaxY = Toolkit.getDefaultToolkit().getScreenSize().height;

			ImageIcon windowIcon = createImageIcon();
			if(windowIcon != null) f.setIconImage (windowIcon.getImage());
			f.getContentPane().add(app);
			// Closing the window tells the user activation can be done later and exits with status
			// 0.
			f.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					JOptionPane.showMessageDialog(app, System.getProperty("activation.ActivateLater"), System.getProperty("activation.windowTitle.cancelled"), JOptionPane.INFORMATION_MESSAGE);
					System.exit(0);
				}
				public void windowOpened(WindowEvent e) {
					app.panelAct1.purchaseKeyTextField.requestFocus();
				}
			});
			f.pack();
			f.setResizable(false);
			// Centers the packed window: a 1920-pixel-wide screen and a 600-pixel-wide panel give
			// x = 660.
			f.setLocation((iMaxX-app.getSize().width)/2, (iMaxY-app.getSize().height)/2);
			f.setVisible(true);

		} else if (option[0].equals("-c")) {
			modeact = "launcher";
			WMIConsoleInput w = new WMIConsoleInput(activation_folder, act_productCode);
			w.setMapleFolder(act_folder);
			w.run();
		} else {
			System.out.println("Invalid command line argument.");
		}
	}


	/* Loads the window icon; returns null if it cannot be loaded */
	protected static ImageIcon createImageIcon ()
	{
		try {
			URL url = (Activate.class).getResource(System.getProperty("activation.icon"));
			return new ImageIcon(url);
		} catch (Exception e) {
			return null;
		}

	}

}
