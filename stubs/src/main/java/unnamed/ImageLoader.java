// Stands in for InstallAnywhere's ImageLoader: images from the class path (null when there is none).
package unnamed;

import java.awt.Image;
import java.net.URL;

import javax.imageio.ImageIO;

public class ImageLoader {
    public static Image getImage(String path) {
        URL url = ImageLoader.class.getClassLoader().getResource(path);
        try {
            return url == null ? null : ImageIO.read(url);
        } catch (Exception e) {
            System.err.println("ImageLoader: " + path + ": " + e);
            return null;
        }
    }

    public static Image loadImage(String path) {
        return getImage(path);
    }
}
