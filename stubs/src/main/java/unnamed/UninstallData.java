// Stands in for InstallAnywhere's UninstallData: reads the install.log beside uninstaller.jar (found through the
// class path), orders its items by their action's uninstall sequence, removes each through the action's static
// receiveUninstallData, and replays each custom-code action's uninstall with the bytes it wrote at install.
package unnamed;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.UninstallerAccess;
import com.zerog.ia.api.pub.UninstallerProxy;
import com.zerog.ia.installer.Main;
import com.zerog.ia.uninstaller.UnInstaller;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class UninstallData implements UninstallerAccess {
    private static UninstallData instance;

    public String productName = "";
    public Vector remainingFiles = new Vector();
    public Vector skippedFiles = new Vector();

    private File logFile;
    // {Class, data} of each item to remove, in the order they are removed
    private Vector items = new Vector();
    private Vector components = new Vector();
    // the uninstaller's own entry: "1 <items> <depth> <folder>"
    private String uninstallerData;
    private byte[] actionLog;

    public static synchronized UninstallData getInstance() {
        if (instance == null) {
            instance = new UninstallData();
        }
        return instance;
    }

    private UninstallData() {
        StringTokenizer path = new StringTokenizer(System.getProperty("java.class.path"), File.pathSeparator);
        while (path.hasMoreTokens()) {
            File entry = new File(path.nextToken());
            if (entry.getName().equals("uninstaller.jar")) {
                logFile = new File(entry.getAbsoluteFile().getParentFile(), "install.log");
            }
        }
    }

    public Locale getLocale() {
        return Locale.ENGLISH;
    }

    // reads the log: one "<class> <shouldUninstall> <data>" a line
    public void readData() throws UninstallReadException, UninstallActionException {
        if (logFile == null || !logFile.isFile()) {
            throw new UninstallReadException("install.log not found beside uninstaller.jar: " + logFile);
        }
        Vector read = new Vector();
        try {
            BufferedReader in = new BufferedReader(new FileReader(logFile));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                int first = line.indexOf(' ');
                int second = line.indexOf(' ', first + 1);
                if (first == -1 || second == -1) {
                    continue;
                }
                String name = line.substring(0, first);
                String data = line.substring(second + 1);
                if (name.equals("com.zerog.ia.installer.Installer")) {
                    productName = data;
                } else if (name.equals("com.zerog.ia.installer.actions.InstallUninstaller")) {
                    uninstallerData = data;
                } else if (line.substring(first + 1, second).equals("true")) {
                    read.addElement(new Object[] {Class.forName(name), data});
                }
            }
            in.close();
        } catch (Exception e) {
            throw new UninstallReadException("install.log could not be read: " + e);
        }
        // custom code first, then by the actions' sequence numbers; reversed classes last entry first
        for (int i = 0; i < read.size(); i++) {
            Object[] item = (Object[]) read.elementAt(i);
            int at = 0;
            while (at < items.size() && sequence((Object[]) items.elementAt(at)) <= sequence(item)) {
                at++;
            }
            if (!CustomCodeAction.class.isAssignableFrom((Class) item[0]) && Boolean.TRUE.equals(call(item[0], "getUninstallReverse", null))) {
                while (at > 0 && sequence((Object[]) items.elementAt(at - 1)) == sequence(item)) {
                    at--;
                }
            }
            items.insertElementAt(item, at);
        }
    }

    private static int sequence(Object[] item) {
        if (CustomCodeAction.class.isAssignableFrom((Class) item[0])) {
            return 0;
        }
        Object num = call(item[0], "getUninstallSequenceNum", null);
        return num == null ? Integer.MAX_VALUE : ((Integer) num).intValue();
    }

    // a static method of an action class; null if it has none
    private static Object call(Object cls, String name, String data) {
        try {
            if (data == null) {
                return ((Class) cls).getMethod(name, new Class[0]).invoke(null, new Object[0]);
            }
            return ((Class) cls).getMethod(name, new Class[] {String.class}).invoke(null, new Object[] {data});
        } catch (NoSuchMethodException e) {
            return null;
        } catch (Exception e) {
            throw new RuntimeException(e.toString());
        }
    }

    // the items, as shown: the path each removes, or the custom code's class
    public void readComponents() throws UninstallReadException, UninstallActionException {
        components.removeAllElements();
        for (int i = 0; i < items.size(); i++) {
            Object[] item = (Object[]) items.elementAt(i);
            Object path = CustomCodeAction.class.isAssignableFrom((Class) item[0]) ? ((Class) item[0]).getName()
                    : call(item[0], "getUninstallFilePath", (String) item[1]);
            components.addElement(path != null ? path : item[1]);
        }
    }

    public Vector getComponents() {
        return components;
    }

    // the log has been read: it goes, so that its folder can go
    public void beginUninstall() throws UninstallReadException, UninstallActionException {
        remainingFiles.removeAllElements();
        logFile.delete();
    }

    public void uninstallComponent(int index) throws UninstallReadException, UninstallActionException {
        Object[] item = (Object[]) items.elementAt(index);
        UnInstaller.setStatus(String.valueOf(components.elementAt(index)));
        if (CustomCodeAction.class.isAssignableFrom((Class) item[0])) {
            uninstallCustomCode((Class) item[0], (String) item[1]);
        } else {
            addRemaining((String[]) call(item[0], "receiveUninstallData", (String) item[1]));
        }
        if (index == items.size() - 1) {
            removeUninstallerFolders();
        }
        UnInstaller.setProgress((index + 1) * 100 / items.size());
    }

    private void uninstallCustomCode(Class cls, String hex) throws UninstallActionException {
        actionLog = new byte[hex.length() / 2];
        for (int i = 0; i < actionLog.length; i++) {
            actionLog[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        try {
            CustomCodeAction action = (CustomCodeAction) cls.newInstance();
            UnInstaller.setStatus(action.getUninstallStatusMessage());
            // the resources and strings are the installer's
            Main installer = new Main();
            action.uninstall(new UninstallerProxy(installer, installer, this));
        } catch (Exception e) {
            e.printStackTrace();
            skippedFiles.addElement(cls.getName());
        }
    }

    // the uninstaller's folder and the folders above it up to the install folder, when they are empty
    private void removeUninstallerFolders() {
        if (uninstallerData == null) {
            return;
        }
        StringTokenizer fields = new StringTokenizer(uninstallerData, " ");
        fields.nextToken();
        fields.nextToken();
        int depth = Integer.parseInt(fields.nextToken());
        File folder = new File(fields.nextToken("").trim());
        for (int i = 0; i < depth && folder != null; i++, folder = folder.getParentFile()) {
            if (folder.exists() && !folder.delete()) {
                addRemaining(new String[] {folder.getPath()});
            }
        }
    }

    // what could not be removed; a folder that stays is named with the files still in it
    private void addRemaining(String[] paths) {
        for (int i = 0; paths != null && i < paths.length; i++) {
            if (!remainingFiles.contains(paths[i])) {
                remainingFiles.addElement(paths[i]);
            }
            try {
                String[] files = new ZeroGFile(paths[i]).listPaths(true);
                for (int j = 0; j < files.length; j++) {
                    if (!remainingFiles.contains(files[j])) {
                        remainingFiles.addElement(files[j]);
                    }
                }
            } catch (FileNotFoundException e) {
                // not a folder
            }
        }
    }

    public void exit(int code) {
        System.exit(code);
    }

    public DataInput getLogInput() {
        return new DataInputStream(new ByteArrayInputStream(actionLog));
    }
}
