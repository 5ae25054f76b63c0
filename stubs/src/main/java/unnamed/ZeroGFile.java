// Stands in for InstallAnywhere's ZeroGFile: a java.io.File with the installer's path helpers.
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

public class ZeroGFile extends File {
    public ZeroGFile(String path) {
        super(path);
    }

    public ZeroGFile(File file) {
        super(file.getPath());
    }

    // the folder of the file, ending with a separator
    public static String getParentPath(File file) {
        return ZeroGUtil.parentPathOf(file);
    }

    public static String toCanonicalPath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    public static String getFileName(File file) {
        return file.getName();
    }

    // Windows' short (8.3) names need the native library, which is not here: the path stays as it is
    public static String getShortPath(String path) {
        return path;
    }

    // the paths of the files in this folder, and in its subfolders when recursive
    public String[] listPaths(boolean recursive) throws FileNotFoundException {
        if (!isDirectory()) {
            throw new FileNotFoundException(getPath());
        }
        Vector paths = new Vector();
        addPaths(this, recursive, paths);
        String[] result = new String[paths.size()];
        paths.copyInto(result);
        return result;
    }

    private static void addPaths(File dir, boolean recursive, Vector paths) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                if (recursive) {
                    addPaths(files[i], true, paths);
                }
            } else {
                paths.addElement(files[i].getPath());
            }
        }
    }
}
