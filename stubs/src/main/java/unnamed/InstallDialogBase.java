// Stands in for InstallAnywhere's InstallDialogBase: an installer dialog: an image (shown when asked) above the
// content panel; innerPanel is what the content becomes while the installer goes on after the dialog.
package unnamed;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;

public class InstallDialogBase extends Dialog {
    protected AwtGridBagPanel mainPanel;
    protected AwtGridBagPanel contentPanel;
    protected Component innerPanel;
    private Image image;
    private boolean showImage;

    public InstallDialogBase(Image image, boolean modal, boolean showImage, Frame parent) {
        super(parent, IAResourceBundle.getString("InstallDialogBase.title"), modal);
        this.image = image;
        this.showImage = showImage;
        setFont(UiResources.defaultFont);
        buildComponents();
        add(mainPanel);
    }

    // subclasses add their own components after these
    public void buildComponents() {
        mainPanel = new AwtGridBagPanel();
        contentPanel = new AwtGridBagPanel();
        innerPanel = new Label(IAResourceBundle.getString("InstallDialogBase.wait"));
        if (showImage && image != null) {
            mainPanel.addComponent(new AwtImageButton(image), 0, 0, 1, 1, GridBagConstraints.NONE,
                    new Insets(6, 6, 6, 6), GridBagConstraints.CENTER, 0.0, 0.0);
        }
        mainPanel.addComponent(contentPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 6, 6),
                GridBagConstraints.CENTER, 0.0, 1.0);
    }
}
