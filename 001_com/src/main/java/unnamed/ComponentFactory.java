/*
 * Builds each installer widget in one of two toolkit variants: the Swing implementation when
 * GuiMode reports look-and-feel id 2, and the AWT implementation otherwise. The factory methods
 * follow the same shape. In Swing mode they try the Swing constructor inside a catch of Throwable,
 * so any failure there, including a linkage error, falls through to the AWT constructor below the
 * switch. Callers get the shared interface type back, so they do not depend on which toolkit was
 * used. mapAlignment applies the same mode test to turn a small alignment code into the matching
 * toolkit constant.
 */
package unnamed;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.util.InstallFrameConfigurator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

public class ComponentFactory implements UiFactory {

	public static CommandButton createCommand( String label ) {
		return createCommand(label, (String[]) null);
	}

	public static CommandButton createCommand( String label, String parms[] ) {
		switch (GuiMode.getLookAndFeelId()) {
			case 2:
				try {
					return new SwingCommandButton( label, parms );
				} catch(Throwable e) {}
				break;
		}

		return new AwtCommandButton( label, parms );
	}

	public static ItemSelector createSelector() {
		switch (GuiMode.getLookAndFeelId()) {
			case 2:
				try {
					return new SwingItemSelector();
				} catch(Throwable e) {}
				break;
		}

		return new AwtItemSelector();
	}

	/**
	 * Builds the same Swing widget as createSelector; only the AWT fallback differs, using
	 * AwtAltItemSelector.
	 */
	public static ItemSelector createAltSelector() {
		switch (GuiMode.getLookAndFeelId()) {
			case 2:
				try {
					return new SwingItemSelector();
				} catch(Throwable e) {}
				break;
		}

		return new AwtAltItemSelector();
	}

	public static TextInput createTextInput() {
		return createTextInput("");
	}

	public static TextInput createTextInput( String value ) {
		switch (GuiMode.getLookAndFeelId()) {
			case 2:
				try {
					return new SwingTextInput( value );
				} catch(Throwable e) {}
				break;
		}

		return new AwtTextInput( value );
	}

	public static ChoiceList createListModel() {
		switch (GuiMode.getLookAndFeelId()) {
			case 2:
				try {
					return new SwingChoiceList();
				} catch(Throwable e) {}
				break;
		}
		return new AwtChoiceList();
	}

	public static InstallFrame createInstallFrame( String title, InstallFrameConfigurator configurator ) {
		switch (GuiMode.getLookAndFeelId()) {
			case 2:
				try {
					return new SwingInstallFrame( title, configurator );
				} catch(Throwable e) { e.printStackTrace(); }
				break;
		}
		return new AwtInstallFrame( title, configurator );
	}

	public static GridBagContainer createGridBagPanel() {
		switch (GuiMode.getLookAndFeelId()) {
			case 2:
				try {
					return new SwingGridBagPanel();
				} catch(Throwable e) {}
				break;
		}

		return new AwtGridBagPanel();
	}

	public static NamedHolder createNamedHolder(String title) {
		switch (GuiMode.getLookAndFeelId()) {
			case 2:
				try {
					return new SwingNamedHolder(title);
				} catch(Throwable e) {}
				break;
		}

		return new AwtTextInput(title);
	}

	public static StatusPanel createStatusPanel() {
		switch (GuiMode.getLookAndFeelId()) {
			case 2:
				try {
					return new SwingStatusPanel();
				} catch(Throwable e) {}
				break;
		}
		return new AwtStatusPanel();
	}

	public static Caption createCaption( String text ) {
		// Alignment code 1 maps to left, so a caption made here is left-aligned in either toolkit.
		return createCaption(text, ComponentFactory.mapAlignment(1));
	}

	public static Caption createCaption( String text, int alignment) {
		switch (GuiMode.getLookAndFeelId()) {
			case 2:
				try {
					return new SwingCaption( text, alignment );
				} catch(Throwable e) {}
				break;
		}
		return new AwtCaption(text, alignment);
	}

	/**
	 * Codes 0, 1 and 2 mean center, left and right, and any other code falls back to left. For
	 * example, mapAlignment(2) yields SwingConstants.RIGHT in Swing mode and Label.RIGHT
	 * otherwise, so the result must go to a widget of the same toolkit.
	 */
	public static int mapAlignment(int alignment) {
		switch (alignment) {
			case 0:
				return (GuiMode.getLookAndFeelId()==2) ? SwingConstants.CENTER:Label.CENTER;
			case 1:
				return (GuiMode.getLookAndFeelId()==2) ? SwingConstants.LEFT:Label.LEFT;
			case 2:
				return (GuiMode.getLookAndFeelId()==2) ? SwingConstants.RIGHT:Label.RIGHT;
			default:
				return (GuiMode.getLookAndFeelId()==2) ? SwingConstants.LEFT:Label.LEFT;
		}
	}

	/**
	 * The Swing toggle's state is set to the opposite of change. The AWT fallback instead picks
	 * its constructor by change: true uses the no-argument form, and false passes the fixed
	 * arguments that createToggle() also uses.
	 */
	public static Toggle createToggle( boolean change ) {
		switch (GuiMode.getLookAndFeelId()) {
			case 2:
				try {
					SwingToggle toggle = new SwingToggle();
					toggle.setState(!change);
					return toggle;
				} catch(Throwable e) {}
				break;
		}

		if (change) {
			return new AwtToggle();
		} else {
			return new AwtToggle("", 0, 0, 1);
		}
	}

	public static Toggle createToggle() {
		switch (GuiMode.getLookAndFeelId()) {
			case 2:
				try {
					return new SwingPlainToggle();
				} catch(Throwable e) {}
				break;
		}

		return new AwtToggle("", 0, 0, 1);
	}

	public static InputField createField() {
		return createField("");
	}

	public static InputField createField( String text ) {
		switch (GuiMode.getLookAndFeelId()) {
			case 2:
				try {
					SwingInputField field = new SwingInputField(text);
					// The field font is applied only on Unix other than macOS, on both the Swing
					// and the AWT path.
					if (SystemInfo.isUnix && !SystemInfo.isMacOSX) {
						field.setFont(UiResources.fieldFont);
					}
					return field;
				} catch(Throwable e) {}
				break;
		}

		AwtInputField field = new AwtInputField(text);
		if (SystemInfo.isUnix && !SystemInfo.isMacOSX) {
			field.setFont(UiResources.fieldFont);
		}
		return field;
	}

	public static InputField createPasswordField() {
		switch (GuiMode.getLookAndFeelId()) {
			case 2:
				try {
					return new SwingPasswordField();
				} catch(Throwable e) {}
				break;
		}

		// The AWT path has no separate password widget, so a plain field with echo character '*'
		// masks the input.
		AwtInputField field =  new AwtInputField("");
		field.setEchoChar( '*' );
		return field;
	}

	public static OptionSet createOptionSet() {
		switch (GuiMode.getLookAndFeelId()) {
			case 2:
				try {
					return new SwingOptionSet();
				} catch(Throwable e) {}
				break;
		}

		return new AwtOptionSet();
	}

	public static ImageButton createImageButton( Image icon ) {
		switch (GuiMode.getLookAndFeelId()) {
			case 2:
				try {
					final SwingImageButton button = new SwingImageButton( icon ) {
						private Image lastImage = null;
						private Dimension cachedSize = null;

						// Size is recomputed only when the icon's image object changes. Otherwise
						// the cached size is returned, or 32x32 when no image has been seen yet.
						public Dimension getPreferredSize() {
							Image i = null;
							if (getIcon() instanceof ImageIcon) {
								i = ((ImageIcon) getIcon()).getImage();
							}
							if (i != null && lastImage!=i) {
								lastImage = i;
								int pad = 0;
								Insets insets = getMargin();
								// Padding is the smaller of the top and left margins, raised to at
								// least 2, and is then applied on all four sides. For example, a
								// 24x24 image with margins of 2 and 14 gives pad 2 and a preferred
								// size of 28x28.
								pad = Math.min(insets.top,insets.left);
								if (pad<2) {
									pad=2;
								}
								setMargin(new Insets(pad,pad,pad,pad));

								int w = lastImage.getWidth(this);
								int h = lastImage.getHeight(this);

								w += 2*pad;
								h += 2*pad;

								cachedSize = new Dimension(w,h);
							} else if (cachedSize==null) {
								return new Dimension(32,32);
							}
							return this.cachedSize;
						}
						// Minimum size and getSize both report the preferred size, so layouts
						// cannot shrink or stretch the button.
						public Dimension getMinimumSize() {
							return getPreferredSize();
						}
						public Dimension getSize() {
							return getPreferredSize();
						}
					};

					if (SystemInfo.isMacOSX) {
						button.setUI(new JButton().getUI());
					}

					button.setLayout( new BorderLayout());
					button.setFocusPainted(false);
					button.setHorizontalAlignment( SwingConstants.CENTER );
					button.setVerticalAlignment( SwingConstants.CENTER );

					return button;
				} catch(Throwable e) {
					e.printStackTrace();
				}
				break;
		}

		return new AwtImageButton( icon );
	}

	public static PanelAdapter createPanelAdapter(ZGInstallPanelProxy panelProxy) {
		switch (GuiMode.getLookAndFeelId()) {
			case 2:
				try {
					return new SwingPanelAdapter(panelProxy);
				} catch(Throwable e) {}
				break;
		}
		return new AwtPanelAdapter(panelProxy);
	}

}
