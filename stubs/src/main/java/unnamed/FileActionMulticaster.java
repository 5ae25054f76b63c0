// Stands in for InstallAnywhere's FileActionMulticaster: passes a file action's events to two listeners.
package unnamed;

public class FileActionMulticaster implements FileActionListener {
    private FileActionListener a;
    private FileActionListener b;

    private FileActionMulticaster(FileActionListener a, FileActionListener b) {
        this.a = a;
        this.b = b;
    }

    public static FileActionListener add(FileActionListener a, FileActionListener b) {
        return a == null ? b : b == null ? a : new FileActionMulticaster(a, b);
    }

    public static FileActionListener remove(FileActionListener from, FileActionListener old) {
        if (from == old || from == null) {
            return null;
        }
        if (from instanceof FileActionMulticaster) {
            FileActionMulticaster m = (FileActionMulticaster) from;
            return add(remove(m.a, old), remove(m.b, old));
        }
        return from;
    }

    public void fileActionPerformed(FileActionEvent event) {
        a.fileActionPerformed(event);
        b.fileActionPerformed(event);
    }

    public void fileActionStatusChanged(FileActionStatusEvent event) {
        a.fileActionStatusChanged(event);
        b.fileActionStatusChanged(event);
    }
}
