// Stands in for InstallAnywhere's GuiMode: the look asked for on the command line (-i awt: AWT, 1; else
// Swing, 2) and the platform's level (1 Mac OS classic: no background image; 2 Mac OS X: always the bevel).
package unnamed;

public class GuiMode {
    public static int getLookAndFeelId() {
        return CommandLine.getUIMode() == 1 ? 1 : 2;
    }

    public static int getPlatformLevel() {
        return SystemInfo.isMacClassic ? 1 : SystemInfo.isMacOSX ? 2 : 0;
    }
}
