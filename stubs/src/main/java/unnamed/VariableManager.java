// Stands in for InstallAnywhere's VariableManager: the installer's variables.
package unnamed;

import com.zerog.ia.api.pub.VariableAccess;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class VariableManager implements VariableAccess {
    private static VariableManager instance;

    // one store, whichever alias holds it
    private static Hashtable variables = new Hashtable();

    public static synchronized VariableManager getInstance() {
        if (instance == null) {
            instance = new VariableManager();
        }
        return instance;
    }

    // "$X$" and "X" name the same variable
    private static String nameOf(String name) {
        if (name.length() > 1 && name.startsWith("$") && name.endsWith("$")) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }

    // a registered magic folder's token variable is that folder's path
    public Object getVariable(String name) {
        MagicFolder folder = MagicFolder.forVariable(nameOf(name));
        return folder != null ? folder.getPath() : variables.get(nameOf(name));
    }

    public Object setVariable(String name, Object value) {
        if (value == null) {
            return variables.remove(nameOf(name));
        }
        MagicFolder folder = MagicFolder.forVariable(nameOf(name));
        if (folder != null) {
            Object old = folder.getPath();
            folder.setPath(value.toString());
            return old;
        }
        return variables.put(nameOf(name), value);
    }

    // the variables set and the registered folders' tokens
    public Enumeration getVariableNames() {
        Vector names = MagicFolder.getVariableNames();
        for (Enumeration e = variables.keys(); e.hasMoreElements(); ) {
            Object name = e.nextElement();
            if (!names.contains(name)) {
                names.addElement(name);
            }
        }
        return names.elements();
    }

    // resolves $X$ (also inside values), $/$, $;$ and $L{key}; an unset variable gives ""
    public String substitute(String value) {
        if (value == null) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        int from = 0;
        int start;
        while ((start = value.indexOf('$', from)) != -1) {
            result.append(value.substring(from, start));
            int end = value.indexOf('}', start);
            if (value.startsWith("$L{", start) && end != -1) {
                String text = IAResourceBundle.getString(value.substring(start + 3, end));
                result.append(text == null ? "" : substitute(text));
                from = end + 1;
                continue;
            }
            end = value.indexOf('$', start + 1);
            String name = end == -1 ? "" : value.substring(start + 1, end);
            if (name.equals("/")) {
                result.append(File.separator);
            } else if (name.equals(";")) {
                result.append(File.pathSeparator);
            } else if (isName(name)) {
                Object found = getVariable(name);
                result.append(found == null ? "" : substitute(found.toString()));
            } else {
                result.append('$');
                from = start + 1;
                continue;
            }
            from = end + 1;
        }
        result.append(value.substring(from));
        return result.toString();
    }

    private static boolean isName(String name) {
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '.') {
                return false;
            }
        }
        return name.length() > 0;
    }
}
