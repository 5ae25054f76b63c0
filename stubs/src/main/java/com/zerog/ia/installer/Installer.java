// Stands in for InstallAnywhere's Installer: the install engine, the root of the install tree.
package com.zerog.ia.installer;

import com.zerog.ia.designer.util.BuildSettings;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.util.ExternalPropertyLoader;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.VmInfo;
import unnamed.ZeroGNameManager;
import unnamed.ZeroGUtil;
import unnamed.ZeroGZipFile;

public class Installer extends InstallPiece {
    public static final long FEATURE_BASE_FEATURE_SET = 1L;
    public static final long FEATURE_CUSTOM_GRAPHICS = 2L;
    public static final long FEATURE_PLUGIN_LOCALIZATION = 4L;
    // the features this installer has: the base set only
    private static long features = FEATURE_BASE_FEATURE_SET;

    public boolean writingScript = false;
    public boolean saveDirty;
    public boolean buildDirty;

    private String zipFileName;
    private ZeroGZipFile zipFile;
    private ZeroGNameManager nameManager = new ZeroGNameManager();
    private ExternalPropertyLoader propertyLoader = new ExternalPropertyLoader();
    private InstallInfoManager infoManager = new InstallInfoManager();
    private Vector classpath = new Vector();
    private String unixPermissions;
    private String macOSXPermissions;
    private InstallFrameConfigurator frameConfigurator = new InstallFrameConfigurator();
    private BuildSettings buildSettings = new BuildSettings();
    private String panelImagePath;
    private String panelImageName;
    private InstallUninstaller uninstaller;
    // the host's custom-code actions that ran: {class name, bytes each wrote to its log}
    private Vector customCodeLog = new Vector();

    public Installer() {
        MagicFolder.setInstaller(this);
    }

    public static boolean featureIsEnabled(long feature) {
        return (features & feature) == feature;
    }

    // the archive this installer installs from; without one, the installer's own data archive
    public void setZipFileName(String name) {
        zipFileName = name;
        zipFile = null;
    }

    public ZeroGZipFile getZipFile() {
        if (zipFileName == null) {
            return ZeroGUtil.getDataZip();
        }
        if (zipFile == null) {
            try {
                zipFile = new ZeroGZipFile(zipFileName);
            } catch (IOException e) {
                System.err.println("Installer.getZipFile(): " + e);
            }
        }
        return zipFile;
    }

    // installs every installable piece of the tree, in order
    public void install() throws Exception {
        Enumeration children = getVisualChildren();
        while (children != null && children.hasMoreElements()) {
            Object piece = children.nextElement();
            if (piece instanceof Installable) {
                ((Installable) piece).install();
            }
        }
    }

    // the end of the install: the uninstaller's second pass writes its install log
    public void finishInstall(Vector customCodeLog) throws Exception {
        this.customCodeLog = customCodeLog;
        if (uninstaller != null) {
            IAStatusLog.getInstance().addStatus(uninstaller.installSelf());
        }
    }

    public void setUninstaller(InstallUninstaller uninstaller) {
        this.uninstaller = uninstaller;
    }

    // before the uninstaller's log is written: the product's name, the custom code that ran (its bytes in
    // hexadecimal) and the status log
    public void postinstallUninstaller() {
        infoManager.addInstallEntry(Installer.class, getProductName(), true);
        for (int i = 0; i < customCodeLog.size(); i++) {
            Object[] action = (Object[]) customCodeLog.elementAt(i);
            StringBuffer hex = new StringBuffer();
            byte[] bytes = (byte[]) action[1];
            for (int j = 0; j < bytes.length; j++) {
                hex.append(Integer.toHexString((bytes[j] & 0xff) | 0x100).substring(1));
            }
            try {
                infoManager.addInstallEntry(Class.forName((String) action[0]), hex.toString(), true);
            } catch (ClassNotFoundException e) {
                System.err.println("Installer: " + e);
            }
        }
        IAStatusLog.getInstance().writeLog();
    }

    public File getInstallLog() {
        return infoManager.getLogFile();
    }

    public static File getCommonTempDir() {
        return new File(System.getProperty("java.io.tmpdir"));
    }

    public static String getTempDirString() {
        return getCommonTempDir().getAbsolutePath();
    }

    // no Java VM is installed with the product
    public boolean canInstallVM() {
        return false;
    }

    public InstallFrameConfigurator getInstallFrameConfigurator() {
        return frameConfigurator;
    }

    public String getPanelImagePath() {
        return panelImagePath;
    }

    public String getPanelImageName() {
        return panelImageName;
    }

    public Object getBuildSettings() {
        return buildSettings;
    }

    public String getVisualNameSelf() {
        return getProductName();
    }

    public String getProductName() {
        return substitutor.substitute("$PRODUCT_NAME$");
    }

    public ZeroGNameManager getNameManager() {
        return nameManager;
    }

    public ExternalPropertyLoader getExternalPropertyLoader() {
        return propertyLoader;
    }

    public InstallInfoManager getInstallInfoManager() {
        return infoManager;
    }

    // the installer is its one install set: every action has it as install parent
    public InstallPiece getSetToInstall() {
        return this;
    }

    // no install bundles besides the installer itself
    public Enumeration getInstallBundles() {
        return new Vector().elements();
    }

    // no Java VM is installed with the product
    public long vmSize() {
        return 0L;
    }

    // no Java VM is bundled: none to install, and a bundled JRE is not installed (4)
    public VmInfo getVm() {
        return null;
    }

    public int getBundledJREInstall() {
        return 4;
    }

    // where a bundled JRE goes: "jre" in the install folder
    public String getBundledJREDestPathRoot() {
        return substitutor.substitute("$USER_INSTALL_DIR$$/$jre");
    }

    public Vector getClasspath() {
        return classpath;
    }

    // the project's default permissions (none set: the actions use their own)
    public String getUnixPermissions() {
        return unixPermissions;
    }

    public String getMacOSXPermissions() {
        return macOSXPermissions;
    }

    public void setSaveDirty(boolean dirty) {
        saveDirty = dirty;
    }

    public void setBuildDirty(boolean dirty) {
        buildDirty = dirty;
    }
}
