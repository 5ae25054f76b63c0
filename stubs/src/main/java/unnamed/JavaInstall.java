// Stands in for InstallAnywhere's JavaInstall: the folders and the executable of one Java installation.
package unnamed;

public class JavaInstall {
    public String javaHome;
    public String jdkHome;
    public String javaDotHome;
    public String javaExecutable;
}
