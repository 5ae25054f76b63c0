// Stands in for InstallAnywhere's ZeroGBuildLog: the designer's build log, written to standard error.
package unnamed;

public class ZeroGBuildLog {
    private static ZeroGBuildLog instance;

    public static synchronized ZeroGBuildLog getInstance() {
        if (instance == null) {
            instance = new ZeroGBuildLog();
        }
        return instance;
    }

    public void log(String message, boolean error) {
        System.err.println((error ? "Build error: " : "Build: ") + message);
    }

    public void reportMissingResource(String resource, boolean error) {
        log("missing resource " + resource, error);
    }

    public void reportFileError(String piece, String file, String path, String message) {
        log(piece + ": " + path + "/" + file + ": " + message, true);
    }

    public void reportError(String piece, String file, String path, String message) {
        reportFileError(piece, file, path, message);
    }
}
