// Stands in for InstallAnywhere's ConsoleWrapper, which is ConsoleUtilsImpl.
package unnamed;

public class ConsoleWrapper {
    public static ConsoleUtilsImpl getInstance() {
        return ConsoleUtilsImpl.getInstance();
    }
}
