// Stands in for InstallAnywhere's RegistryService (the native Windows registry): keys and values are kept
// in the properties file that the ia.registry system property names, one "key\valueName=value" a line;
// without it the registry is empty.
package unnamed;

import com.zerog.ia.api.pub.SimpleRegistryManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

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

    // sets a value of a key, made when missing
    public boolean setRegistryKeyValue(String key, String valueName, Object value) {
        Properties registry = load();
        registry.setProperty(key + "\\" + valueName, String.valueOf(value));
        try {
            FileOutputStream out = new FileOutputStream(System.getProperty("ia.registry"));
            registry.store(out, null);
            out.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // the names of a key's subkeys; null if there is no such key
    public String[] getSubkeyNames(String key) {
        String prefix = key + "\\";
        boolean found = false;
        Vector names = new Vector();
        for (Enumeration e = load().propertyNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            if (name.startsWith(prefix)) {
                found = true;
                int end = name.indexOf('\\', prefix.length());
                if (end != -1 && !names.contains(name.substring(prefix.length(), end))) {
                    names.addElement(name.substring(prefix.length(), end));
                }
            }
        }
        if (!found) {
            return null;
        }
        String[] subkeys = new String[names.size()];
        names.copyInto(subkeys);
        return subkeys;
    }

    // deletes a key and its values; like Windows, not a key that still has subkeys
    public boolean deleteRegistryKey(String key) {
        String[] subkeys = getSubkeyNames(key);
        if (subkeys == null || subkeys.length > 0) {
            return false;
        }
        Properties registry = load();
        for (Enumeration e = load().propertyNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            if (name.startsWith(key + "\\")) {
                registry.remove(name);
            }
        }
        try {
            FileOutputStream out = new FileOutputStream(System.getProperty("ia.registry"));
            registry.store(out, null);
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
