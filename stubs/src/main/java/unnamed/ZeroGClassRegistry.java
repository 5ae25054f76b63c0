// Stands in for InstallAnywhere's ZeroGClassRegistry: each piece class's description and icon.
package unnamed;

import java.awt.Image;
import java.util.Hashtable;

public class ZeroGClassRegistry {
    private static Hashtable descriptions = new Hashtable();
    private static Hashtable iconPaths = new Hashtable();

    // called from static initialisers: keeps the icon path, the image is loaded when asked for
    public static void registerClass(Class cls, String description, String iconPath) {
        descriptions.put(cls, description);
        if (iconPath != null) {
            iconPaths.put(cls, iconPath);
        }
    }

    public static void register(Class cls, String description, String iconPath) {
        registerClass(cls, description, iconPath);
    }

    public static String getClassDescription(Class cls) {
        for (Class c = cls; c != null; c = c.getSuperclass()) {
            if (descriptions.get(c) != null) {
                return (String) descriptions.get(c);
            }
        }
        return cls.getName();
    }

    public static Image getClassIcon(Class cls) {
        for (Class c = cls; c != null; c = c.getSuperclass()) {
            if (iconPaths.get(c) != null) {
                return ImageLoader.getImage((String) iconPaths.get(c));
            }
        }
        return null;
    }
}
