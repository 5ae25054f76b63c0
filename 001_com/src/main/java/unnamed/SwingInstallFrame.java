/*
 * Implements the installer's main window on Swing. The constructor reads background-fit and
 * decoration settings from the configurator, builds the widgets and lays them out in a fixed-size
 * background panel. Only then does it load the optional background image, because the image is
 * handed to that panel. The panel stacks a message label, then a row with an optional bevel or
 * label decoration beside the bordered content area, then a button row. Later calls swap the
 * content, update the message, decoration image and current step, and forward step events to one
 * registered listener.
 */
package unnamed;

import com.zerog.ia.api.priv.InstallPanel;
import com.zerog.ia.installer.util.InstallFrameConfigurator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.beans.Beans;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class SwingInstallFrame extends JFrame implements InstallFrame, InstallListener {
	public JLabel messageLabel;
    public SwingGridBagPanel contentPanel;
	public BackgroundPanel backgroundPanel;
	public SwingButtonPanel buttonPanel;
	public BevelDecoration bevelDecoration;
	public LabelDecoration labelDecoration;
	/**
	 * Holds the panel last passed to setContent; replaceContent does not update it.
	 */
	public InstallPanel currentContainer;
	public InstallGlassPane glassPane;
	/**
	 * Receives forwarded step-change and step-removal events; while this is null those events are
	 * dropped.
	 */
	public InstallListener listener = null;
	public static final GridBagConstraints defaultConstraints = null;

	public InstallFrameConfigurator configurator;
	private boolean fitHorizontally;
	private boolean fitVertically;
	private boolean partialFit;
	private Image backgroundImage = null;
	/**
	 * Tracks whether bevelDecoration is currently inside the background panel, so setLabelImage
	 * removes or re-adds it only once per change.
	 */
	private boolean labelAttached = true;
	private Image labelBackgroundImage = null;
	/**
	 * Starts at -1 so the first setCurrentStep call with a non-negative step reaches the label
	 * decoration.
	 */
	private int currentStep = -1;

	public SwingInstallFrame(String title, InstallFrameConfigurator configurator) {
		super( title );

		// Closing the window does nothing by itself; any reaction must come from a registered
		// WindowListener.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		setFont(UiResources.defaultFont);

		this.configurator = configurator;
		this.fitVertically = configurator.getFitBackgroundImageVertically();
		this.fitHorizontally = configurator.getFitBackgroundImageHorizontally();
		// partialFit is false only when both directions fit; BackgroundPanel uses it to choose
		// between aspect-keeping and exact scaling.
		this.partialFit = (!this.fitHorizontally || !this.fitVertically);

		// buildComponents must run first, because layoutComponents adds the fields it creates and
		// would otherwise pass null components.
		buildComponents();
		layoutComponents();

		/**********************************************************************************
		 * If we're using a background image, load that image from the local file system.
		 *********************************************************************************/
		if (configurator.getUseBackgroundImage() && GuiMode.getPlatformLevel() != 1 ) {
			// Design-time and runtime builds resolve the same configured path and name through
			// different resolvers.
			if ( Beans.isDesignTime() ) {
		setBackgroundImage( GuiUtils.loadImage(
						SystemInfo.resolveDesignPath(configurator.getBackgroundImagePath(), configurator.getBackgroundImageName()) ));
			} else {
		setBackgroundImage( GuiUtils.loadImage(
						SystemInfo.resolveRuntimePath(configurator.getBackgroundImagePath(), configurator.getBackgroundImageName()) ));
			}
		}
	}

	public void buildComponents() {
		/*****************************************************************************************
		 * Message Label
		 *****************************************************************************************/
		messageLabel = new JLabel("", JLabel.RIGHT);
		messageLabel.setFont(UiResources.labelFont);
		messageLabel.setOpaque(false);

		/*****************************************************************************************
		 * Content Panel
		 *****************************************************************************************/
		contentPanel = new SwingGridBagPanel() {
			// Children paint first, then a two-pixel bevel is drawn over the edges. The outer
			// bottom and right lines use a brighter base color and the inner ones the base color.
			// The outer top and left lines are one step darker and the inner ones four steps
			// darker.
			public void paint(Graphics g) {
				super.paint(g);
				Color outerDark = ColorScheme.getBaseColor().darker();
				Color outerLight = ColorScheme.getBaseColor().darker().darker().darker().darker();
				Color border = ColorScheme.getBaseColor();

				g.setColor(ColorScheme.getBaseColor().brighter());
				g.drawLine(getSize().width - 1, 0, getSize().width - 1, getSize().height - 1);
				g.drawLine(0, getSize().height - 1, getSize().width - 1, getSize().height - 1);

				g.setColor(border);
				g.drawLine(getSize().width - 2, 1, getSize().width - 2, getSize().height - 2);
				g.drawLine(1, getSize().height - 2, getSize().width - 2, getSize().height - 2);

				g.setColor(outerDark);
				g.drawLine(0, 0, getSize().width - 1, 0);
				g.drawLine(0, 0, 0, getSize().height - 1);

				g.setColor(outerLight);
				g.drawLine(1, 1, getSize().width - 2, 1);
				g.drawLine(1, 1, 1, getSize().height - 2);
			}
		};

		contentPanel.setBackground( ColorScheme.getBackgroundColor() );

		/*****************************************************************************************
		 * Create the Glass Pane
		 *****************************************************************************************/
		glassPane = new InstallGlassPane();

	    	/*****************************************************************************************
	    	* Create Button Panel
	    	*****************************************************************************************/
	    	buttonPanel = new SwingButtonPanel();
	    	buttonPanel.setOpaque(false);

	    /*****************************************************************************************
	     * Create Background Panel
	     *****************************************************************************************/
		backgroundPanel = new BackgroundPanel();
		/*****************************************************************************************
		 * Bevel or Label Decoration
		 ****************************************************************************************/
		if (configurator.getDecorationType() != 2) {
			bevelDecoration = new BevelDecoration( configurator.getBevelDecoration() );
		} else {
			// The icons for the current, previous and future steps are each loaded scaled to
			// 16x16.
			java.awt.Image currentStepImage = null;
			java.awt.Image previousStepImage = null;
			java.awt.Image futureStepImage = null;
			if ( Beans.isDesignTime() ) {
				currentStepImage = GuiUtils.loadScaledImage(
					SystemInfo.resolveDesignPath( configurator.getCurrentLabelIconPath(), configurator.getCurrentLabelIconName() ),
					null, 16, 16 );
				previousStepImage = GuiUtils.loadScaledImage(
					SystemInfo.resolveDesignPath(configurator.getPreviousLabelIconPath(), configurator.getPreviousLabelIconName()),
					null, 16, 16 );
				futureStepImage = GuiUtils.loadScaledImage(
					SystemInfo.resolveDesignPath(configurator.getFutureLabelIconPath(), configurator.getFutureLabelIconName()),
					null, 16, 16 );
			} else {
				currentStepImage = GuiUtils.loadScaledImage(
					SystemInfo.resolveRuntimePath( configurator.getCurrentLabelIconPath(), configurator.getCurrentLabelIconName() ),
					null, 16, 16 );
				previousStepImage = GuiUtils.loadScaledImage(
					SystemInfo.resolveRuntimePath(configurator.getPreviousLabelIconPath(), configurator.getPreviousLabelIconName()),
					null, 16, 16 );
				futureStepImage = GuiUtils.loadScaledImage(
					SystemInfo.resolveRuntimePath(configurator.getFutureLabelIconPath(), configurator.getFutureLabelIconName()),
					null, 16, 16 );
			}
			labelDecoration = new LabelDecoration(
				configurator.getBevelDecoration(),
				currentStepImage, previousStepImage, futureStepImage );
			// The optional label background is scaled to 170x305, with labelDecoration passed as
			// the image observer.
			if ( configurator.getUseLabelBackgroundImage() ) {
				if ( Beans.isDesignTime() ) {
					labelDecoration.setBackgroundImage(GuiUtils.loadScaledImage(
						SystemInfo.resolveDesignPath( configurator.getLabelBackgroundImagePath(), configurator.getLabelBackgroundImageName() ),
						labelDecoration,
						170, 305) );
				} else {
					labelDecoration.setBackgroundImage(GuiUtils.loadScaledImage(
						SystemInfo.resolveRuntimePath(configurator.getLabelBackgroundImagePath(), configurator.getLabelBackgroundImageName()),
						labelDecoration,
						170, 305 ));
				}
			}
		}
	}

	public void layoutComponents() {
		/*****************************************************************************************
		 * Add our message label to the background panel
		 *****************************************************************************************/
		backgroundPanel.addComponent(
			messageLabel,
			0, 0, // Column, Row
			0, 1, // colspan, rowspan
			GridBagConstraints.HORIZONTAL,
			new Insets(5, 10, 0, 10),
			GridBagConstraints.EAST,
			1.0, 0.0
		);

		// order is the next free column in row 1. It becomes 1 when a decoration is added, which
		// places the content panel to its right.
		int order = 0;

		// The bevel is used for type 1, or for any type other than 2 on platform level 2. For
		// example, type 0 on platform level 1 adds no decoration, and the content panel takes
		// column 0.
		if (  (configurator.getDecorationType() == 1)  ||
			((configurator.getDecorationType() != 2) &&
			(GuiMode.getPlatformLevel()==2)) ) {

			backgroundPanel.addComponent(
				bevelDecoration,
				order ++, 1, 	// Column, Row
				1, 1,			// colspan, rowspan
				GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0),
				GridBagConstraints.NORTHWEST,
				0.0, 1.0
			);

		} else if (configurator.getDecorationType() == 2) {

			backgroundPanel.addComponent(
				labelDecoration,
				order ++, 1, 		// Column, Row
				1,  1,				// colspan, rowspan
				GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0),
				GridBagConstraints.NORTHWEST,
				0.0, 1.0
			);
		}

		backgroundPanel.addComponent(
			contentPanel,
		    	order, 1,  			// Column, Row
		    	0, 1,				// colspan, rowspan
		    	GridBagConstraints.BOTH,
		    	new Insets(5, 10, 0, 10),
		    	GridBagConstraints.NORTHWEST,
		    	1.0, 1.0
		);

	    /*************************************************************
	     * Add the buttons to the background panel
	     *************************************************************/
		backgroundPanel.addComponent(
			buttonPanel,
			0, 2, 	// Column, Row
			0, 0,	// colspan, rowspan
			GridBagConstraints.HORIZONTAL,
			new Insets(5, 0, 0, 0),
			GridBagConstraints.CENTER,
			1.0, 0.0
		);

		/****************************************************************
		 * Set the container and glass pane for the frame
		 ***************************************************************/
		getContentPane().add(backgroundPanel);
		setGlassPane(glassPane);
	}

	public void setContent(Container content) {
		// The cast requires an InstallPanel; any other container throws ClassCastException before
		// the old content is removed.
		currentContainer = (InstallPanel) content;

		// Only one child is kept: the previous content is removed before the new one is added.
		contentPanel.removeAll();

		contentPanel.addComponent(
			content, 0, 0, 1, 1,
			GridBagConstraints.BOTH,
			new Insets(10, 10, 10, 10),
			GridBagConstraints.CENTER, 1.0, 1.0
		);
	}

	public Component getDecorationComponent() {
		// Prefers the bevel. Since buildComponents builds exactly one decoration, the other field
		// is null.
		return bevelDecoration != null ? (Component) bevelDecoration : labelDecoration;
	}

	private void setBackgroundImage(Image image) {
		// A null image, an image already shown, or a disabled background leaves the panel
		// unchanged.
		if (configurator.getUseBackgroundImage() == false || image == null || backgroundImage == image) {
			return;
		}

		backgroundImage = image;

		backgroundPanel.setImage(backgroundImage);
	}

	public void setLabelImage(Image labelBackgroundImage) {

		// Label images apply only to decoration type 1, whose bevel always exists because
		// buildComponents builds it for every type other than 2.
		if ( configurator.getDecorationType() != 1 ) {
			return;
		}

		// A null image clears the bevel's image on platform level 2; on other levels it detaches
		// the bevel from the background panel.
		if (bevelDecoration == null || labelBackgroundImage == null ) {

			if (bevelDecoration != null) {
				if (GuiMode.getPlatformLevel()==2) {
					this.labelBackgroundImage = labelBackgroundImage;
					bevelDecoration.setLabelImage( (Image)null );
				} else {
					// labelAttached prevents removing an already detached bevel a second time.
					if (labelAttached) {
						backgroundPanel.remove( bevelDecoration );
						backgroundPanel.invalidate();
						backgroundPanel.validate();
						backgroundPanel.repaint();
					}
					labelAttached = false;
				}
			}

			return;
		}

		// The bevel is updated only when a different image object arrives.
		if (this.labelBackgroundImage != labelBackgroundImage) {
			this.labelBackgroundImage = labelBackgroundImage;
			bevelDecoration.setLabelImage(this.labelBackgroundImage );
		}

		if ( !labelAttached ) {
			// Re-adds the bevel at column 0 of row 1, the slot layoutComponents gives it for type
			// 1.
			backgroundPanel.addComponent (
				bevelDecoration,
				0, 1, 	 	// Column, Row
				1, 1,		// colspan, rowspan
				GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0),
				GridBagConstraints.NORTHWEST,
				0.0, 1.0
			);

			backgroundPanel.invalidate();
			backgroundPanel.validate();
			backgroundPanel.repaint();
		}

		labelAttached = true;
	}

	public void setDecorationItems(Vector items) {
		if (labelDecoration != null) {
			labelDecoration.setDecorationItems(items);
		}
	}

	public void setCurrentStep(int step) {
		// Repeating the current step is ignored, so the decoration is told only about actual
		// changes.
		if (labelDecoration != null && currentStep != step) {
			currentStep = step;
			labelDecoration.setCurrentStep(currentStep);
		}
	}

	public void replaceContent(Container container) {
		// The content is replaced only at design time; at runtime the call has no effect. Unlike
		// setContent, it never sets currentContainer.
		if ( Beans.isDesignTime() ) {
			contentPanel.removeAll();
		    	contentPanel.addComponent(
		    		container,
		    		0, 0, 	// Column, Row
		    		1, 1,	// colspan, rowspan
		    		GridBagConstraints.BOTH,
		    		new Insets(10, 10, 10, 10),
		    		GridBagConstraints.CENTER,
		    		1.0, 1.0
		    	);
		}
	}

	public void setMessage(String message) {
		// Only the empty string is replaced; null is passed to the label unchanged.
		if ("".equals(message)) {
			message = "  "; // blank placeholder for an empty message
		}

		/*****************************************************************************************
		 * Update the messageLabel
		 *****************************************************************************************/
		messageLabel.setText(message);
		messageLabel.setOpaque(false);
	}

	public void setLoading(boolean loading) {
	}

	public ButtonPanel getButtonPanel() {
		return buttonPanel;
	}

	public void showFrame() {
		// Packs before centering so the window is centered at its final size, then fixes that
		// size.
		pack();
		GuiUtils.centerWindow(this);
		setResizable(false);
		if (SystemInfo.isMacClassic || SystemInfo.isMacOSX) {
			try {
				// Any exception, for example when the default button is not a JButton, is
				// swallowed and the frame is still shown.
				this.getRootPane().setDefaultButton((JButton)buttonPanel.getDefaultButton());
			} catch (Exception ex) {}
		}
		setVisible(true);

		Thread.yield();
		// Focus is requested only after showing, because a component that is not displayed and
		// visible cannot take focus.
		buttonPanel.getDefaultButton().requestFocus();
	}

	public void setEnabled(boolean enabled) {
		// The glass pane is shown while the frame is disabled and hidden when it is enabled again.
		getGlassPane().setVisible(enabled == false);
		super.setEnabled(enabled);
	}

	/**
	 * Showing pauses the calling thread about 100 ms before and after the underlying call; hiding
	 * has no delay.
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			Thread.yield();

			try{ Thread.sleep(100); } catch(Exception e) {}
			Thread.yield();
		}
		super.setVisible(visible);
		if (visible) {
			Thread.yield();

			try{ Thread.sleep(100); }catch(Exception e) {}
			Thread.yield();
		}
	}

	/**
	 * Session, file and finish events are ignored by this frame; only step events are forwarded.
	 */
	public void onSessionStart() {
	}

	public void onFileSelected(File file) {
	}

	public void onFileRemoved(File file) {
	}

	public void onFinish() {
	}

	public void setListener( InstallListener listener ) {
		this.listener = listener;
	}

	/**
	 * Forwards to the registered listener, if any; with none set, the event is dropped.
	 */
	public synchronized void onStepChanged( InstallStep step ) {
		if ( listener != null ) {
			listener.onStepChanged( step );
		}
	}

	public void onStepRemoved( InstallStep step ) {
		if ( listener != null ) {
			listener.onStepRemoved( step );
		}
	}

	// Panel that paints the (optionally scaled) background image behind the frame's content
	public class BackgroundPanel extends SwingPanel {
		public java.awt.Image image = null;

		{
			setOpaque(false);
		}

		/**
		 * Every size query returns the fixed background size from UiResources, so layout cannot
		 * resize this panel.
		 */
		public Dimension getSize() {
	    	return new Dimension(UiResources.backgroundWidth, UiResources.backgroundHeight);
		}

		public Dimension getPreferredSize() {
	    	return getSize();
		}

		public Dimension getMinimumSize() {
	    	return getSize();
		}

		public Dimension getMaximumSize() {
	    	return getSize();
		}

		/**
		 * The image is drawn at the origin first, so child components paint on top of it.
		 */
		public void paint(Graphics g) {
	    	if (g != null && image != null) {
	    		g.drawImage(image, 0, 0, null);
			}
			super.paint(g);
		}

		/**
		 * Set on the first scaling pass and never cleared. Only the first non-null image given to
		 * setImage is scaled; later ones are stored as given.
		 */
		private boolean scaled = false;

		public void setImage(Image image) {
	    	this.image = image;
	    	if (this.image!=null) {
	    		updateScaledImage();
			}
		}

		private synchronized void updateScaledImage() {
	    	if (scaled)
				return;
			Dimension dimension = getSize();
			if (image != null) {
				// On Windows the target grows by 2 pixels in each fitted direction.
				int sizeDelta = (SystemInfo.isWindowsFamily ? 2 : 0);
				scaled = true;

				int height = image.getHeight(this);
				int width = image.getWidth(this);
				// With partial fit, each fitted direction is scaled alone, and -1 keeps the aspect
				// ratio; if neither direction fits, the image is left unscaled. Otherwise both
				// directions fit and the image is stretched to the exact size: a 600x400 panel on
				// Windows yields 602x402.
				if (partialFit) {
					if (fitHorizontally)
						image = image.getScaledInstance(dimension.width + sizeDelta, -1, Image.SCALE_DEFAULT);
					if (fitVertically)
						image = image.getScaledInstance(-1, dimension.height + sizeDelta, Image.SCALE_DEFAULT);
				} else {
					if (fitHorizontally)
						width = dimension.width + sizeDelta;
					if (fitVertically)
						height = dimension.height + sizeDelta;
					image = image.getScaledInstance(width, height, Image.SCALE_DEFAULT);
				}
				// Waits for the scaled image to load, then prepares it at its own size for
				// painting.
				GuiUtils.waitForImage(image, this);
				prepareImage(image, image.getWidth(this), image.getHeight(this), this);
			}
		}
	}

}
