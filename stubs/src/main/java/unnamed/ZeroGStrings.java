// Stands in for InstallAnywhere's ZeroGStrings, whose members IAResourceBundle holds.
package unnamed;

public class ZeroGStrings extends IAResourceBundle {
}
