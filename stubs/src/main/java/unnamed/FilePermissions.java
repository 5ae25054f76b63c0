// Stands in for InstallAnywhere's FilePermissions: Unix modes and groups of installed files, with java.nio.file.
package unnamed;

import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashSet;
import java.util.Set;

public class FilePermissions {
    private static final PosixFilePermission[] BITS = {
        PosixFilePermission.OTHERS_EXECUTE, PosixFilePermission.OTHERS_WRITE, PosixFilePermission.OTHERS_READ,
        PosixFilePermission.GROUP_EXECUTE, PosixFilePermission.GROUP_WRITE, PosixFilePermission.GROUP_READ,
        PosixFilePermission.OWNER_EXECUTE, PosixFilePermission.OWNER_WRITE, PosixFilePermission.OWNER_READ,
    };
    private static FilePermissions instance;

    public static synchronized FilePermissions getInstance() {
        if (instance == null) {
            instance = new FilePermissions();
        }
        return instance;
    }

    // an octal mode such as "775"; null gives the actions' defaults, 775 for a folder and 664 for a file
    public void setPermissions(String path, String mode) {
        if (mode == null) {
            mode = new File(path).isDirectory() ? "775" : "664";
        }
        try {
            int bits = Integer.parseInt(mode.trim(), 8);
            Set set = new HashSet();
            for (int i = 0; i < BITS.length; i++) {
                if ((bits & (1 << i)) != 0) {
                    set.add(BITS[i]);
                }
            }
            Files.setPosixFilePermissions(Paths.get(path), set);
        } catch (Exception e) {
            System.err.println("FilePermissions: could not set " + mode + " on " + path + ": " + e);
        }
    }

    public void setPermissions(String path, String mode, boolean recursive, boolean useDefault) {
        setPermissions(path, mode);
    }

    public void applyPermissions(String path, String mode, boolean recursive, boolean useDefault) {
        setPermissions(path, mode);
    }

    public void setMode(String path, String mode) {
        setPermissions(path, mode);
    }

    // codes: 0 the mode, 1 the group
    public void setAttributes(String path, int[] codes, String[] values) {
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == 0) {
                setPermissions(path, values[i]);
            } else if (codes[i] == 1 && values[i] != null) {
                try {
                    Path p = Paths.get(path);
                    Files.getFileAttributeView(p, PosixFileAttributeView.class).setGroup(FileSystems.getDefault()
                            .getUserPrincipalLookupService().lookupPrincipalByGroupName(values[i]));
                } catch (Exception e) {
                    System.err.println("FilePermissions: could not set group " + values[i] + " on " + path + ": " + e);
                }
            }
        }
    }
}
