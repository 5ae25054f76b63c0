// Stands in for InstallAnywhere's GuiUtils: images from the class path or a file, window placement, grid-bag layout.
package unnamed;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GuiUtils {
    private static Component tracker = new Canvas();

    // the image at a resource path or file path, loaded; null when there is none
    public static Image loadImage(String path) {
        if (path == null || path.trim().equals("")) {
            return null;
        }
        InputStream in = ResourceLoader.openResource(path, false);
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ZeroGUtil.copyStream(in, bytes);
            in.close();
        } catch (IOException e) {
            return null;
        }
        Image image = Toolkit.getDefaultToolkit().createImage(bytes.toByteArray());
        waitForImage(image, null);
        return image;
    }

    public static Image loadScaledImage(String path, Component observer, int width, int height) {
        Image image = loadImage(path);
        if (image == null) {
            return null;
        }
        image = image.getScaledInstance(width, height, Image.SCALE_SMOOTH);
        waitForImage(image, observer);
        return image;
    }

    public static void waitForImage(Image image, Component component) {
        MediaTracker mediaTracker = new MediaTracker(component != null ? component : tracker);
        mediaTracker.addImage(image, 0);
        try {
            mediaTracker.waitForID(0);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void centerWindow(Window window) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = window.getSize();
        window.setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
    }

    public static void addComponent(Container container, Component component, int x, int y, int width, int height,
            int fill, Insets insets, int anchor, double weightX, double weightY) {
        GridBagConstraints constraints = new GridBagConstraints(x, y, width, height, weightX, weightY, anchor, fill,
                insets, 0, 0);
        container.add(component, constraints);
    }
}
