// Stands in for InstallAnywhere's ZeroGNameManager: the unique reference names of an installer's pieces.
package unnamed;

import java.util.Hashtable;

public class ZeroGNameManager {
    private Hashtable names = new Hashtable();

    public Object getObject(String name) {
        return names.get(name);
    }

    public void removeName(String name) {
        names.remove(name);
    }

    // registers the object under the name, or under name2, name3... when the name is taken
    public String registerName(String name, Object object) {
        String unique = name;
        for (int i = 2; names.get(unique) != null && names.get(unique) != object; i++) {
            unique = name + i;
        }
        names.put(unique, object);
        return unique;
    }
}
