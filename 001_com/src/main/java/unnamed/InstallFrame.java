/*
 * Declares the installer window's contract. Toolkit frames implement it so callers can set
 * content, messages, icons, decoration and step progress, reach the button panel, and show or
 * dispose the frame whether it is the Swing or AWT one.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.event.WindowListener;
import java.util.Vector;

public interface InstallFrame extends InstallWindow {
	public ButtonPanel getButtonPanel();
	public void setIconImage(Image icon );
	public void addWindowListener(WindowListener l);
	public void setContent(Container container);
	public void dispose();
	public void setMessage(String message);
	public void setLoading(boolean loading);
	public void setLabelImage(Image labelBackgroundImage);
	public void setCurrentStep(int step);
	public void setDecorationItems(Vector items);
	public void showFrame();
	public Component getDecorationComponent();
	public void replaceContent(Container container);
	/**
	 *
	 * Sets the listener for this component.
	 *
	 */
	public void setListener( InstallListener listener );

}
