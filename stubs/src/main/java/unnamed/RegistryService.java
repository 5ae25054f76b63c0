// Stands in for InstallAnywhere's RegistryService (the native Windows registry): keys and values are kept
// in the properties file that the ia.registry system property names, one "key\valueName=value" a line;
// without it the registry is empty.
package unnamed;

import com.zerog.ia.api.pub.SimpleRegistryManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class RegistryService implements SimpleRegistryManager {
    private static RegistryService instance;

    public static synchronized Object getInstance() {
        if (instance == null) {
            instance = new RegistryService();
        }
        return instance;
    }

    private static Properties load() {
        Properties registry = new Properties();
        String file = System.getProperty("ia.registry");
        if (file != null) {
            try {
                FileInputStream in = new FileInputStream(file);
                registry.load(in);
                in.close();
            } catch (IOException e) {
                // no file: an empty registry
            }
        }
        return registry;
    }

    public Object getRegistryKeyValue(String key, String valueName) {
        return load().getProperty(key + "\\" + valueName);
    }
}
