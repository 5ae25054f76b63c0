package unnamed;

import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Beans;
import java.util.Locale;

/**
 * Lets the user pick the installer locale. Once confirmed, the list is replaced by innerPanel and
 * getSelectedLocale holds the choice.
 */
public class LocaleChooserDialog extends InstallDialogBase implements  ActionListener, KeyListener, LocaleChooser {
	private AwtGridBagPanel localePanel;
	private AwtChoiceList localeList;
	private Button okButton;
	private LocaleEntry[] localeEntries;

	private Locale selectedLocale;
	private Locale defaultLocale;
	private boolean confirmed=false;
	private LocaleModel localeModel;

	public LocaleChooserDialog(Image image, Locale[] locales, Frame parent) {
		// okButton is used below but is assigned only in buildComponents, so that must have run by
		// the time super returns.
		super(image, true, SystemInfo.isWindowsFamily && !Beans.isDesignTime(), parent);

		this.localeModel = new LocaleModel(locales);
		this.defaultLocale = localeModel.defaultLocale;

		if (localeModel.hasLocales()==true) {
			populateLocales();
			// A single entry is confirmed at once without user input.
			autoConfirmIfSingle();
		} else {
			/******************************************************
			 * If there are no locales, clear the locale entries
			 * and "press" the OK button.
			 *****************************************************/
	    		localeEntries = null;
			// With localeEntries null, the simulated click makes updateSelectedLocale fall back to
			// English.
			this.actionPerformed(new ActionEvent(okButton, ActionEvent.ACTION_PERFORMED, okButton.getLabel()));
	    	}

		/***********************************************************
		 * Register listeners so we can hit Enter on the dialog or button
		 **********************************************************/
		addKeyListener(this);
		okButton.addKeyListener(this);

		pack();
	}

	public void buildComponents() {
		super.buildComponents();
		localePanel = new AwtGridBagPanel();

		localeList = new AwtChoiceList();

		okButton = new Button("OK");

		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				focusOkLater();
			}
		});

		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent event) {
			    okButton.requestFocus();
			}
		});

		okButton.addActionListener(this);
        
    	// Main Panel
        localePanel.addComponent(localeList, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), GridBagConstraints.CENTER, 0.0, 0.0);
        localePanel.addComponent(okButton, 2, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), GridBagConstraints.CENTER, 0.0, 0.0);
		installPanel(localePanel);
	}

	/**
	 * The focus request runs on a separate thread after a 100 ms pause, so it comes after the
	 * windowOpened handling has finished.
	 */
	private void focusOkLater() {
		Thread thread = new Thread() {

			public void run() {
				try { Thread.sleep(100); }catch (Exception e) {}
				okButton.requestFocus();
			}
		};

		thread.start();
	}

	/**
	 * Makes panel the only child of contentPanel. Removing and re-adding contentPanel in mainPanel
	 * forces the container to lay out again.
	 */
	private void installPanel(Component panel) {

		/*************************************************************
		 * Empty the content panel - we want to visually replace the
		 * content panel with the new panel we're installing.
		 *************************************************************/
		super.contentPanel.removeAll();

		/*************************************************************
		 * Add our new panel to the content panel
		 *************************************************************/

		super.contentPanel.addComponent( panel,
								0,
								0,
								1,
								1,
								GridBagConstraints.NONE,
								new Insets (0, 0, 0, 0),
								GridBagConstraints.CENTER,
								0.0, 0.0);

		/*************************************************************
		 * Cycle the inner panel to force the container refresh
		 *************************************************************/
		super.mainPanel.remove(super.contentPanel);

		/*************************************************************
		 * Add the content panel back
		 *************************************************************/
		super.mainPanel.addComponent ( super.contentPanel,
							0,
							1,
							1,
							1,
							GridBagConstraints.HORIZONTAL,
							new Insets(0, 6, 6, 6),
							GridBagConstraints.CENTER,
							0.0, 1.0);

		/*************************************************************
		 * Force a layout and a GUI refresh
		 *************************************************************/
		super.contentPanel.doLayout();
		super.contentPanel.repaint();
	}

	private void populateLocales() {
		/***************************************************************************
		 * Get the list of locale entries from the locale model and filter it.
		 **************************************************************************/
		localeEntries = localeModel.getLocaleEntries();

		// List rows are added in this order, and updateSelectedLocale indexes localeEntries by the
		// selected row, so the two must stay in step.
		localeEntries = localeModel.filterEntries(localeEntries);

		/***************************************************************************
		 * Display the list of locales
		 **************************************************************************/

		for (int i = 0; i < localeEntries.length; i++) {
			localeList.addItem(localeEntries[i].displayName);
		}

		selectCurrentLocale();
	}

	private void selectCurrentLocale() {
		/***************************************************************************
		 * Select the current default Locale.
		 **************************************************************************/
		 localeList.select( LocaleLookup.findEntry(defaultLocale).displayName );
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	public Locale getSelectedLocale() {
		return selectedLocale;
	}

	private void updateSelectedLocale() {
		/****************************************************************************
		 * Now set the current Locale to the user's selection.
		 ***************************************************************************/
		if (localeEntries == null || localeEntries.length == 0 ) {
			// An absent or empty entry list yields English.
			selectedLocale = Locale.ENGLISH;
		} else {
			selectedLocale = localeEntries[ localeList.getSelectedIndex() ].locale;
		}
	}

	private void autoConfirmIfSingle() {
		/*************************************************
		 * If there's only one language in the list, then
		 * select it automatically and confirm the
		 * dialog.
		 *************************************************/
		if (localeEntries.length == 1 ) {
	    	this.actionPerformed(new ActionEvent(okButton, ActionEvent.ACTION_PERFORMED, okButton.getLabel()));
		}
	}

	/**
	 * Swaps the list for innerPanel, then reads the selection and sets confirmed. Enter reaches
	 * this directly, without the design-time check in actionPerformed.
	 */
	private void confirm() {
		installPanel(innerPanel);

		updateSelectedLocale();
		/****************************************************************************
		 * Indicate that the dialog has been confirmed.
		 ***************************************************************************/
		confirmed = true;
	}

	public void actionPerformed( ActionEvent e )
	{
	    // At design time the dialog only hides and is never confirmed.
	    if (Beans.isDesignTime()) {
		setVisible(false);
		return;
	    }

	    confirm();
	}


	public void keyReleased(KeyEvent e) {}
	public void keyTyped(KeyEvent e) {}
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			confirm();
		}
	}

	public static Button getOkButton(LocaleChooserDialog dialog) {
	    return dialog.okButton;
	}

}
