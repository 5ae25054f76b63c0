// Stands in for InstallAnywhere's ErrorReporter, which is ZeroGBuildLog.
package unnamed;

public class ErrorReporter extends ZeroGBuildLog {
}
