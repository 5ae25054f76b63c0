/*
 * Drives an uninstall in one of four UI modes taken from the command line: 1 and 2 use the wizard
 * GUI, 3 an interactive console, and 4 prints without prompting. The constructor reads the
 * uninstall data, then either sets up the wizard or prints an intro and banner and starts the
 * worker thread itself. The worker removes each component in order, reporting through the static
 * setProgress and setStatus, which dispatch on the shared uiMode. It then shows the final panel or
 * prints a summary that exits. Read and removal errors all go to handleError, which ends with
 * exit(-1).
 */
package com.zerog.ia.uninstaller;

import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ui.gui.iStandardDialog;

import java.awt.Component;
import java.beans.Beans;
import java.io.PrintStream;
import java.util.Locale;
import java.util.Vector;

import unnamed.DialogFactory;
import unnamed.WizardButton;
import unnamed.PlatformInfo;
import unnamed.ConsoleIO;
import unnamed.ButtonLabels;
import unnamed.CommandLine;
import unnamed.UninstallerWizard;
import unnamed.ProgressPanel;
import unnamed.UninstallData;
import unnamed.UninstallReadException;
import unnamed.UninstallActionException;
import unnamed.UIModes;
import unnamed.ConsoleWrapper;
import unnamed.LocalizedStrings;

public class UnInstaller {

	/**
	 * Progress panel taken from the wizard in initGui; setProgress and setStatus cast it to
	 * ProgressPanel only in GUI modes.
	 */
	private static Object uiPanel;

	private Object controller = null;

	/**
	 * Mode from CommandLine, shared by every static dispatch method; only 1 to 4 are handled, and
	 * anything else falls to the default branches.
	 */
	private static int uiMode;
	private static UninstallData uninstallData;
	/**
	 * Components to remove, filled by loadComponents; the worker uninstalls them by index.
	 */
	private Vector items;

	static {
		// Runs at class load, so uninstallData already holds the shared instance before main or
		// the constructor runs.
		Beans.setDesignTime(false);
		PlatformInfo.setReady(true);
		uninstallData = UninstallData.getInstance();
	}

	private UnInstaller(UninstallData uninstallData) {
		UnInstaller.uninstallData = uninstallData;
		// Data is read first, because the intro and the wizard both use its locale and product
		// name.
		loadData();
		uiMode = CommandLine.getUIMode();
		switch (uiMode) {
			case 1 :
				// graphical mode
				initGui();
				break;

			case 2 :
				initGui();
				break;
			case 3 :
				// running in console mode
				ConsoleIO.out.println(
					"Preparing "
						+ UIModes.names[CommandLine.getUIMode()]
						+ " Uninstall...");
				// Console order: intro and prompt, then components, then the banner that opens the
				// progress bar, which printProgressBar extends as the worker reports.
				showIntro();
				loadComponents();
				printBanner();
				startWorker();
				break;
			case 4 :
				// no user interface
				ConsoleIO.out.println(
					"Preparing "
						+ UIModes.names[CommandLine.getUIMode()]
						+ " Uninstall...");
				showIntro();
				loadComponents();
				printBanner();
				startWorker();
				break;
				
			// Any other mode only reports the problem on the console and in a dialog; any
			// Throwable from the dialog is ignored and nothing is uninstalled.
			default :
				// we can't continue
				System.err.println(
					"The UnInstaller was unable to determine the UI mode for this uninstall.  Default values were not available.  If you continue to have problems with this uninstaller, please contact the application's vendor.");	
				try{
					iStandardDialog jDialog = DialogFactory.createErrorDialog(
						"UnInstaller Instantiation Error",
						"The UnInstaller was unable to determine the UI mode for this uninstall.  Default values were not available.  If you continue to have problems with this uninstaller, please contact the application's vendor.");
					jDialog.setModal(true);
					jDialog.show();
				}
				catch(Throwable ex){
				}
				break;
		}
	}

	private void printBanner() {
		ConsoleIO.out.println(
			"===============================================================================");
		// The heading's length, including the added dots, sets how many dashes underline it.
		String productName =
			LocalizedStrings.get("UnInstallerNavigator.uninstallStr") + "...";
		if (productName != null && !productName.trim().equals("")) {
		   ConsoleIO.out.println(productName);
		}
		for (int j = 0; j < productName.length(); j++)
		   ConsoleIO.out.print("-");
		 ConsoleIO.out.println();
		 ConsoleIO.out.println();
		 // Print the scale of the progress indicator:
		 ConsoleIO.out.println(" [==================|==================|==================|==================]");
		 // Print the beginning of the progress indicator:
		 ConsoleIO.out.print(" [");
	}
	/**
	 * One more than the number of bar characters drawn so far; it is static and never reset, so
	 * the console bar only moves forward.
	 */
	private static int progressCount = 1;
	private static void printProgressEnd() {
		// Adds the 75th character and the closing bracket, finishing a bar that printProgressBar
		// stops at 74 characters.
		ConsoleIO.out.println("-]");
		ConsoleIO.out.println();
		ConsoleIO.out.println();	
		ConsoleIO.out.println();	
	}
	/**
	 * prints the user intro text
	 */
	private void showIntro() {
		applyLocale(uninstallData.getLocale());
		String creditStr = "";
			ConsoleIO.out.println(
				"===============================================================================");

				String pName = getUninstallData().productName;
				// The vendor label is right-aligned to column 79: the loop pads with 79 minus both
				// lengths in spaces, and pads nothing if they already fill the line.
				String pVendor = "(" + LocalizedStrings.get("UnInstallerFrame.titleStr") + " by Zero G)";

				ConsoleIO.out.print(pName);
				for (int j = 0; j < 79 - pVendor.length() - pName.length(); j++)
					ConsoleIO.out.print(" ");
				ConsoleIO.out.println(pVendor);
				ConsoleIO.out.println(
					"-------------------------------------------------------------------------------");

				// Only mode 3 waits for the user; mode 4 prints the header and goes on.
				if (CommandLine.getUIMode() == 3) {
					ConsoleIO.out.println();
					ConsoleWrapper.getInstance().wprintln(LocalizedStrings.get("UIntro.aboutLbl"));
					ConsoleIO.out.println();
					ConsoleIO.out.println("   " + pName);
					ConsoleIO.out.println();
					ConsoleWrapper.getInstance().wprintln(LocalizedStrings.get("UIntro.infoStr"));

					ConsoleIO.out.println();
					ConsoleIO.out.println();

					ConsoleIO.out.print(
						"PRESS <ENTER> TO BEGIN THE UNINSTALL, OR 'QUIT' TO EXIT THE UNINSTALLER: ");
					// Blocks until a line is entered; a PreviousRequestException from the console
					// is ignored and the uninstall proceeds.
					try {
						ConsoleIO.in.readLine();
					} catch (PreviousRequestException ex) {
					}
					ConsoleIO.out.println();
					ConsoleIO.out.println();
				}
			ConsoleIO.out.println();
	}

	private void initGui() {
		applyLocale(uninstallData.getLocale());
		controller = UninstallerWizard.getInstance();
		((UninstallerWizard) controller).setUninstaller(this);

		uiPanel = ((UninstallerWizard) controller).progressPanel;
		((UninstallerWizard) controller).introPanel.setProductName(
			getUninstallData().productName);

		WizardButton nextButton = ((UninstallerWizard) controller).nextButton;
		// Next stays disabled while the components are read and handed to the progress panel, and
		// is enabled again once the intro is shown.
		nextButton.setEnabled(false);

		// Fills items; the progress panel then gets a cloned Vector, so later changes to items do
		// not alter the panel's list.
		loadComponents();

		((UninstallerWizard) controller).progressPanel.setComponents(
			(Vector) items.clone());
		((UninstallerWizard) controller).showPanel(
			((UninstallerWizard) controller).introPanel.getIntroView());
		nextButton.setEnabled(true);
		nextButton.requestFocus();
		ProgressPanel progressPanel = ((UninstallerWizard) controller).progressPanel;
		// The detail view is hidden only when it is an AWT Component; other kinds are left as they
		// are.
		if (progressPanel.detailView instanceof Component) {
			((Component) progressPanel.detailView).setVisible(false);
		}
	}

	private void applyLocale(Locale loc) {
		LocalizedStrings.setLocale(loc);
	}

	private void loadData() {
		try {
			// Either exception goes to handleError, which ends with exit(-1).
			UnInstaller.uninstallData.readData();
		} catch (UninstallReadException ex) {
			handleError(ex);
		} catch (UninstallActionException ex) {
			handleError(ex);
		}
	}

	private void loadComponents() {
		try {
			uninstallData.readComponents();
		} catch (UninstallReadException ex) {
			handleError(ex);
		} catch (UninstallActionException ex) {
			handleError(ex);
		}
		items = getUninstallData().getComponents();
	}

	/**
	 * starts the uninstallation worker thread.
	 */
	public void startWorker() {
		// Removal runs on a new thread, so the constructor or caller returns at once; the thread
		// waits one second before starting.
		new Thread() {
			public void run() {
				try {
					Thread.currentThread().sleep(1000);
				} catch (Exception e) {
				}

				try {
					// falls back to the shared uninstall data if none is set
					if (getCurrentData() == null) {
						setCurrentData(UninstallData.getInstance());
					}

					getCurrentData().beginUninstall();
					// The size is read again on every pass, through getItems, from this instance's
					// items.
					for (int y = 0; y < getItems(UnInstaller.this).size(); y++) {
						updateUi();

						// Each component starts with an empty bar and status; in mode 3,
						// setProgress(0) draws nothing because the bar never goes back.
						setProgress(0);
						setStatus("");

						// Components are removed by index in list order; e.g. three items are
						// removed as 0, 1, 2, with a 50 ms pause after each.
						getCurrentData().uninstallComponent(y);
						try {
							Thread.sleep(50);
						} catch (Exception e) {
						}
					}
				} catch (UninstallActionException ex) {
					handleError(UnInstaller.this, ex);
				} catch (UninstallReadException ex) {
					handleError(UnInstaller.this, ex);
				} catch (NullPointerException ex) {
					// A NullPointerException, e.g. from items never being loaded, is handled like
					// the uninstall exceptions.
					handleError(UnInstaller.this, ex);
				}
				// Reached after the loop or after handleError returns, and shows the final panel
				// or prints the summary.
				runFinalStep();
			}
		}.start();
	}

	/**
	 * refreshes the ui after a flush.
	 */
	private static void refreshUi() {
		// Only the graphical modes refresh the panel; console output needs no refresh.
		switch (uiMode) {
			case 3 :
				//Nothing
				break;
			case 1 :
			case 2 :
				finishUi();
				break;
			default :
				break;
		}
	}

	/**
	 * refreshes the progress panel
	 */
	private static void finishUi() {
		UninstallerWizard.getInstance().progressPanel.refresh();
	}

	/**
	 * shows whatever's next after the last file is removed, ie, the status panel.
	 */
	private static void showFinalStep() {
		// GUI modes switch to the final panel without exiting here; modes 3 and 4 close the bar
		// and print the summary, which exits with 0.
		switch (uiMode) {
			case 1 :
			case 2 :
				prepareInteractiveFinish();
				break;
			case 3 :
			case 4 :
				printProgressEnd();
				printFinalSummary();
				break;
			default :
				break;
		}
	}

	/**
	 * sets the state of the final panel in graphical mode.
	 */
	private static void prepareInteractiveFinish() {
		// Relabels Next as Done and enables it, then lists the remaining files on the final panel.
		UninstallerWizard.getInstance().nextButton.setLabel(ButtonLabels.done);
		UninstallerWizard.getInstance().nextButton.setEnabled(true);

		UninstallerWizard.getInstance().finalPanel.setRemainingFiles(getRemainingFiles());
		UninstallerWizard.getInstance().showPanel(
			UninstallerWizard.getInstance().finalPanel.getFinalView());
		UninstallerWizard.getInstance().frame.setButtonMode(2);
		UninstallerWizard.getInstance().nextButton.requestFocus();
	}

	/**
	 * prints a summary of uninstall to the console.
	 */
	private static void printFinalSummary() {
		ConsoleIO.out.println(
			"===============================================================================");
		String complete = LocalizedStrings.get("UFinal.completeLbl");
		if (complete != null && !complete.trim().equals("")) {
			ConsoleIO.out.println(complete);
		}
		// Dashes underline the completion heading to its own length.
		for (int i = 0; i < complete.length(); i++) {
			ConsoleIO.out.print("-");
		}
		ConsoleIO.out.println();
		ConsoleIO.out.println();
		String[] remaining = getRemainingFiles();
		// Files reported as remaining are listed one per line; with none, the all-files message is
		// printed instead.
		if (remaining.length > 0) {
			String message = LocalizedStrings.get("UFinal.someFilesStr");
			ConsoleIO.out.println(message);
			ConsoleIO.out.println();
			for (int z = 0; z < remaining.length; z++) {
				ConsoleIO.out.println(remaining[z]);
			}
		} else {
			String message = LocalizedStrings.get("UFinal.allFilesStr");
			ConsoleIO.out.println(message);
		}

		ConsoleIO.out.println();

		if (CommandLine.getUIMode() == 3) {
			ConsoleIO.out.print(
				"PRESS <ENTER> TO EXIT THE UNINSTALLER: ");
			try {
				ConsoleIO.in.readLine();
			} catch (PreviousRequestException ex) {
			}
		}

		// Ends with code 0 after the summary, in modes 3 and 4 alike.
		UninstallData.getInstance().exit(0);
	}

	/**
	 * Copies the shared remainingFiles Vector into a new array of exactly its size; an empty
	 * Vector gives a zero-length array.
	 */
	public static String[] getRemainingFiles() {
		Vector rv = uninstallData.remainingFiles;
		String[] remaining = new String[rv.size()];
		rv.copyInto(remaining);
		return remaining;
	}

	/**
	 * Same copy as getRemainingFiles, for skippedFiles.
	 */
	public static String[] getSkippedFiles() {
		Vector rv = uninstallData.skippedFiles;
		String[] skipped = new String[rv.size()];
		rv.copyInto(skipped);
		return skipped;
	}

	public static UninstallData getUninstallData() {
		return uninstallData;
	}

	/**
	 * GUI modes pass the value to the panel set by initGui, mode 3 extends the text bar, and mode
	 * 4 or an unknown mode shows nothing.
	 */
	public static void setProgress(int value) {
		switch (uiMode) {
			case 1 :
			case 2 :
				((ProgressPanel) uiPanel).setProgress(value);
				break;
			case 3 :
				printProgressBar(value);
				break;
			case 4 :
				break;

			default :
				break;
		}
	}
	private static void printProgressBar(int value) {
		// Each percent allows 0.75 of a character on the 75-column scale. E.g. with progressCount
		// at 1, a value of 40 gives 30, so characters 1 to 29 are printed and progressCount
		// becomes 30. Values of 100 or more print nothing, since printProgressEnd draws the end.
		while(value < 100 && (value * .75) > progressCount) {	
			// Every 19th character is a bar, lining up with the '|' marks of the scale printed by
			// printBanner.
			if(progressCount % 19 == 0)
				ConsoleIO.out.print("|");
			else
				ConsoleIO.out.print("-");
			progressCount++;
		}
	}

	/**
	 * Only GUI modes show the status text; the console ignores it.
	 */
	public static void setStatus(String name) {
		switch (uiMode) {
			case 1 :
			case 2 :
				((ProgressPanel) uiPanel).setStatus(name);
				break;
			case 3 :
				//Nothing
				break;
			default :
				break;

		}
	}

	private void handleError(Exception ex) {
		// Prints the trace, shows a localized message in a dialog owned by the wizard frame, then
		// exits with -1.
		ex.printStackTrace();
		DialogFactory.createMessageDialog(
			UninstallerWizard.getInstance().frame,
			LocalizedStrings.get("UnInstaller.exceptionStr"),
			"")
			.setVisible(true);
		if (PlatformInfo.isMacOSX && "1.3.0".equals(PlatformInfo.javaVersion)) {
			try {
				// pause before exiting on Mac OS X with Java 1.3.0
				Thread.sleep(5000);
			} catch (Exception exc) {
			}
		}
		exit(-1);
	}

	public void exit(int exitCode) {
		// The frame is disposed only when the wizard has one, and the exit itself is passed to
		// UninstallData.
		if (UninstallerWizard.getInstance().frame != null)
			UninstallerWizard.getInstance().frame.dispose();
		UninstallData.getInstance().exit(exitCode);
	}

	public static void main(String[] args) {
		// ConsoleIO is set up before anything is printed through it.
		ConsoleIO.initialize();

		// print startup message
		printStartup(System.err, args);

		// Parse the command line arguments
		CommandLine.parse(args);

		// Only modes 1 to 4 construct an UnInstaller; the constructor then reads the mode again
		// itself.
		uiMode = CommandLine.getUIMode();
		switch (uiMode) {
			case 1 :
			case 2 :
			case 4 :
			case 3 :
				new UnInstaller(UninstallData.getInstance());
				break;
			default :
				// we can't continue
				ConsoleIO.out.println(
					"The UnInstaller was unable to determine the UI mode for this uninstall.  Default values were not available.  If you continue to have problems with this uninstaller, please contact the application's vendor.");
				try {
					iStandardDialog jDialog = DialogFactory.createErrorDialog(
						"UnInstaller Instantiation Error",
						"The UnInstaller was unable to determine the UI mode for this uninstall.  Default values were not available.  If you continue to have problems with this uninstaller, please contact the application's vendor.");				
					jDialog.setModal(true);
					jDialog.show();
					if (PlatformInfo.isMacOSX && "1.3.0".equals(PlatformInfo.javaVersion)) {
						// pause before exiting on Mac OS X with Java 1.3.0
						Thread.sleep(5000);
					}
				} catch (Throwable t) {
				}
				break;
		}
	}

	public static void printStartup(PrintStream out, String[] args) {
		out.println(
			"__________________________________________________________________________");
		out.println();
		out.println("InstallAnywhere Uninstaller");
		PlatformInfo.printSystemInfo(out, args);
	}

	public static UninstallData getCurrentData() {
		return uninstallData;
	}

	/**
	 * Stores and returns the new shared data; the worker calls this when getCurrentData returns
	 * null.
	 */
	public static UninstallData setCurrentData(UninstallData data) {
		return uninstallData = data;
	}

	public static Vector getItems(UnInstaller uninstaller) {
		return uninstaller.items;
	}
	public static void updateUi() {
		refreshUi();
	}

	/**
	 * Static bridge so the worker thread's catch blocks reach the instance handleError.
	 */
	public static void handleError(UnInstaller uninstaller, Exception ex) {
		uninstaller.handleError(ex);
	}

	public static void runFinalStep() {
		showFinalStep();
	}
}
