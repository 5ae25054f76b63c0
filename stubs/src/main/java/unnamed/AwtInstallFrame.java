// Stands in for InstallAnywhere's AwtInstallFrame: the install window in the AWT look: message, step list (or
// bevel), the panel, and Cancel, Previous and Next.
package unnamed;

import com.zerog.ia.installer.util.InstallFrameConfigurator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.beans.Beans;
import java.util.Vector;

public class AwtInstallFrame extends Frame implements InstallFrame {
    private InstallFrameConfigurator configurator;
    private AwtCaption messageLabel = new AwtCaption("", Label.RIGHT);
    private AwtGridBagPanel contentPanel = new AwtGridBagPanel();
    private AwtButtonPanel buttonPanel = new AwtButtonPanel();
    private BevelDecoration bevelDecoration;
    private LabelDecoration labelDecoration;
    private InstallListener listener;

    public AwtInstallFrame(String title, InstallFrameConfigurator configurator) {
        super(title);
        this.configurator = configurator;
        setFont(UiResources.defaultFont);
        setBackground(ColorScheme.getBaseColor());
        setLayout(new java.awt.GridBagLayout());
        messageLabel.setFont(UiResources.labelFont);
        contentPanel.setBackground(ColorScheme.getBackgroundColor());
        Component decoration;
        if (configurator.getDecorationType() != 2) {
            decoration = bevelDecoration = new BevelDecoration(configurator.getBevelDecoration());
        } else {
            decoration = labelDecoration = new LabelDecoration(configurator.getBevelDecoration(),
                    icon(configurator.getCurrentLabelIconPath(), configurator.getCurrentLabelIconName()),
                    icon(configurator.getPreviousLabelIconPath(), configurator.getPreviousLabelIconName()),
                    icon(configurator.getFutureLabelIconPath(), configurator.getFutureLabelIconName()));
        }
        GuiUtils.addComponent(this, messageLabel, 0, 0, 0, 1, GridBagConstraints.HORIZONTAL,
                new Insets(5, 10, 0, 10), GridBagConstraints.EAST, 1.0, 0.0);
        GuiUtils.addComponent(this, decoration, 0, 1, 1, 1, GridBagConstraints.NONE,
                new Insets(5, 10, 0, 0), GridBagConstraints.NORTHWEST, 0.0, 1.0);
        GuiUtils.addComponent(this, contentPanel, 1, 1, 0, 1, GridBagConstraints.BOTH,
                new Insets(5, 10, 0, 10), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        GuiUtils.addComponent(this, buttonPanel, 0, 2, 0, 0, GridBagConstraints.HORIZONTAL,
                new Insets(5, 10, 10, 10), GridBagConstraints.CENTER, 1.0, 0.0);
        setSize(UiResources.backgroundWidth, UiResources.backgroundHeight);
    }

    private static Image icon(String path, String name) {
        return GuiUtils.loadScaledImage(SystemInfo.resolveRuntimePath(path, name), null, 16, 16);
    }

    public ButtonPanel getButtonPanel() {
        return buttonPanel;
    }

    public void setContent(Container container) {
        contentPanel.removeAll();
        contentPanel.addComponent(container, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10),
                GridBagConstraints.CENTER, 1.0, 1.0);
        validate();
    }

    public void replaceContent(Container container) {
        if (Beans.isDesignTime()) {
            setContent(container);
        }
    }

    public void setMessage(String message) {
        messageLabel.setText(message);
    }

    public void setLoading(boolean loading) {
        setCursor(Cursor.getPredefinedCursor(loading ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    }

    public void setLabelImage(Image image) {
        if (bevelDecoration != null && configurator.getDecorationType() == 1) {
            bevelDecoration.setLabelImage(image);
        }
    }

    public void setCurrentStep(int step) {
        if (labelDecoration != null) {
            labelDecoration.setCurrentStep(step);
        }
    }

    public void setDecorationItems(Vector items) {
        if (labelDecoration != null) {
            labelDecoration.setDecorationItems(items);
        }
    }

    public void showFrame() {
        GuiUtils.centerWindow(this);
        setResizable(false);
        setVisible(true);
        buttonPanel.getDefaultButton().requestFocus();
    }

    public Component getDecorationComponent() {
        return bevelDecoration != null ? (Component) bevelDecoration : labelDecoration;
    }

    public void setListener(InstallListener listener) {
        this.listener = listener;
    }
}
