// Stands in for InstallAnywhere's CommandLine: the uninstaller's arguments; -i gui|awt|swing|console|silent,
// else the launcher's default (lax.installer.unix.ui.default), else Swing.
package unnamed;

public class CommandLine {
    private static int uiMode = 0;

    public static void parse(String[] args) {
        String mode = System.getProperty("lax.installer.unix.ui.default", "swing");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("-i")) {
                mode = args[i + 1];
            }
        }
        mode = mode.toLowerCase();
        uiMode = mode.equals("gui") || mode.equals("awt") ? 1 : mode.equals("swing") ? 2
                : mode.equals("console") ? 3 : mode.equals("silent") ? 4 : 0;
    }

    // 0 unknown, 1 AWT, 2 Swing, 3 console, 4 silent
    public static int getUIMode() {
        return uiMode;
    }
}
