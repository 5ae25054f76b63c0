// Stands in for InstallAnywhere's UIModes: the names of the uninstaller's modes, by CommandLine's numbers.
package unnamed;

public class UIModes {
    public static String[] names = {"Unknown", "AWT", "Swing", "Console", "Silent"};
}
