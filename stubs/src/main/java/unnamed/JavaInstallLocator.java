// Stands in for InstallAnywhere's JavaInstallLocator: finds the Java installation the product runs with.
package unnamed;

import com.zerog.ia.installer.Installer;

import java.io.File;

public class JavaInstallLocator {
    // the Java of a home folder: a "jre" folder belongs to the JDK above it
    public static JavaInstall forHome(String javaHome) {
        JavaInstall java = new JavaInstall();
        java.javaHome = javaHome;
        java.javaDotHome = javaHome;
        File home = new File(javaHome);
        java.jdkHome = home.getName().equals("jre") && home.getParent() != null ? home.getParent() : javaHome;
        java.javaExecutable = javaHome + File.separator + "bin" + File.separator
                + (ZeroGUtil.isWindowsFamily ? "java.exe" : "java");
        return java;
    }

    // the Java the installer put in place (the bundled JRE), else the one running the installer
    public static JavaInstall findInstalled(Installer installer) {
        JavaInstall java = forHome(installer.getBundledJREDestPathRoot());
        return new File(java.javaExecutable).isFile() ? java : forHome(System.getProperty("java.home"));
    }
}
