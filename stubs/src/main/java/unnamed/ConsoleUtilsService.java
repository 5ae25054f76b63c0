// Stands in for InstallAnywhere's ConsoleUtilsService: hands custom code the console prompts.
package unnamed;

public class ConsoleUtilsService {
    public static Object getInstance() {
        return ConsoleUtilsImpl.getInstance();
    }
}
