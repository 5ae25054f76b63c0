// Stands in for InstallAnywhere's Win32Folders: the Windows special folders, by magic folder id (CSIDL).
package unnamed;

public class Win32Folders {
    // id, the environment variable the folder is under, the rest of its path
    private static final String[][] FOLDERS = {
        {"6", "USERPROFILE", "\\Favorites"},
        {"16", "USERPROFILE", "\\Desktop"},
        {"19", "APPDATA", "\\Microsoft\\Windows\\Network Shortcuts"},
        {"20", "SystemRoot", "\\Fonts"},
        {"22", "ProgramData", "\\Microsoft\\Windows\\Start Menu"},
        {"23", "ProgramData", "\\Microsoft\\Windows\\Start Menu\\Programs"},
        {"24", "ProgramData", "\\Microsoft\\Windows\\Start Menu\\Programs\\Startup"},
        {"25", "PUBLIC", "\\Desktop"},
        {"157", "SystemDrive", "\\"},
        {"254", "SystemRoot", "\\System32"},
    };

    // the folder's path from this user's environment; "" when it is not known here
    public static String resolveWin32Folder(int id) {
        for (int i = 0; i < FOLDERS.length; i++) {
            if (FOLDERS[i][0].equals(String.valueOf(id))) {
                String dir = System.getenv(FOLDERS[i][1]);
                return dir == null ? "" : dir + FOLDERS[i][2];
            }
        }
        return "";
    }
}
