// Stands in for InstallAnywhere's installer start: sets the variables it is given, runs each custom-code
// class as its kind, then prints every variable.
// An item that is a .zip archive is installed into $USER_INSTALL_DIR$, with the uninstaller.
//   java com.zerog.ia.installer.Main [-i swing|awt] [NAME=value ...] [class|archive.zip ...]
package com.zerog.ia.installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.CustomCodeRule;
import com.zerog.ia.api.pub.I18NAccess;
import com.zerog.ia.api.pub.InstallerAccess;
import com.zerog.ia.api.pub.InstallerControl;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.api.pub.ResourceAccess;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.InstallProgressAction;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.actions.InstallZipfile;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.util.CheckDiskSpaceUtil;

import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import unnamed.CommandLine;
import unnamed.ConsoleIO;
import unnamed.GuiUtils;
import unnamed.IAResourceBundle;
import unnamed.JarBuilder;
import unnamed.LocaleChooserDialog;
import unnamed.LocaleLookup;
import unnamed.ResourceLoader;
import unnamed.VariableManager;
import unnamed.ZeroGUtil;
import unnamed.ZeroGZipEntry;

public class Main implements ResourceAccess, I18NAccess, InstallerAccess, InstallerControl {
    private VariableManager variables = VariableManager.getInstance();
    private ByteArrayOutputStream actionLog;
    // the host's install log: for each action run, in order, {class name, bytes it wrote to getLogOutput()}
    private Vector installLog = new Vector();
    private int exitCode = -1;
    // the installer of the archive installed, if any
    private Installer installer;

    public static void main(String[] args) {
        System.exit(new Main().run(args));
    }

    public int run(String[] args) {
        ResourceLoader.setReady(true);
        // the magic folders of this machine: $JAVA_HOME$ (and JAVA_EXECUTABLE), $USER_HOME$, $DESKTOP$...
        MagicFolder.registerAll();
        // -i awt asks for the AWT look of the install window
        CommandLine.parse(args);

        Vector items = new Vector();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-i") && i + 1 < args.length) {
                variables.setVariable("INSTALLER_UI", args[++i].toUpperCase());
            } else if (args[i].indexOf('=') > 0) {
                variables.setVariable(args[i].substring(0, args[i].indexOf('=')),
                        args[i].substring(args[i].indexOf('=') + 1));
            } else {
                items.addElement(args[i]);
            }
        }

        // the installer's locales are those it has bundles of: with more than one, the user chooses
        Locale[] locales = LocaleLookup.getBundleLocales();
        if (locales.length > 1) {
            try {
                chooseLocale(locales);
            } catch (InterruptedException e) {
                return 1;
            }
        }

        // panels and console steps shown so far, for Previous and "back"
        Vector shown = new Vector();
        // each item's object is made once: Previous and "back" show the same step, as the user left it
        Hashtable objects = new Hashtable();
        for (int i = 0; i < items.size() && exitCode == -1; i++) {
            String name = (String) items.elementAt(i);
            try {
                if (name.endsWith(".zip")) {
                    installArchive(name, items);
                    continue;
                }
                Object item = objects.get(Integer.valueOf(i));
                if (item == null) {
                    item = Class.forName(name).newInstance();
                    objects.put(Integer.valueOf(i), item);
                }
                if (item instanceof CustomCodeAction) {
                    System.out.println(((CustomCodeAction) item).getInstallStatusMessage());
                    actionLog = new ByteArrayOutputStream();
                    ((CustomCodeAction) item).install(new InstallerProxy(this, variables, this, this, this));
                    installLog.addElement(new Object[] {name, actionLog.toByteArray()});
                } else if (item instanceof CustomCodeRule) {
                    ((CustomCodeRule) item).setRuleProxy(variables);
                    System.out.println(name + ": " + ((CustomCodeRule) item).evaluateRule());
                } else if (item instanceof CustomCodePanel) {
                    InstallPanelAction action = new InstallPanelAction((CustomCodePanel) item);
                    CustomCodePanelProxy proxy = new CustomCodePanelProxy(this, variables, this, this);
                    if (action.getPanelProxy().setupUI(proxy)) {
                        int button = AAMgr.getInstance().showPanel(action, !shown.isEmpty());
                        if (button == AAMgr.CANCEL) {
                            exitCode = 1;
                        } else if (button == AAMgr.PREVIOUS) {
                            i = ((Integer) shown.remove(shown.size() - 1)).intValue() - 1;
                        } else {
                            shown.addElement(Integer.valueOf(i));
                        }
                    }
                } else if (item instanceof CustomCodeConsoleAction) {
                    CustomCodeConsoleAction action = (CustomCodeConsoleAction) item;
                    action.setCustomCodeConsoleProxy(new CustomCodeConsoleProxy(this, variables, this, this));
                    ConsoleIO.initialize();
                    ConsoleIO.out.println();
                    ConsoleIO.out.println(action.getTitle());
                    ConsoleIO.out.println(action.getTitle().replaceAll(".", "-"));
                    try {
                        action.executeConsoleAction();
                        shown.addElement(Integer.valueOf(i));
                    } catch (PreviousRequestException e) {
                        // back to the previous step, or this one again at the first
                        i = shown.isEmpty() ? i - 1 : ((Integer) shown.remove(shown.size() - 1)).intValue() - 1;
                    }
                } else {
                    System.err.println("Main: " + name + " is not custom code");
                }
            } catch (Exception e) {
                System.err.println("Main: " + name + " failed");
                e.printStackTrace();
            }
        }

        AAMgr.getInstance().closeFrame();

        if (installer != null && exitCode == -1) {
            // the end of the install: the uninstaller's log, with the custom code that ran
            int first = IAStatusLog.getInstance().getStatuses().size();
            try {
                installer.finishInstall(installLog);
            } catch (Exception e) {
                e.printStackTrace();
                exitCode = 1;
            }
            if (printStatuses(first) < 99 && exitCode == -1) {
                exitCode = 1;
            }
        }

        Vector names = new Vector(Collections.list(variables.getVariableNames()));
        Collections.sort(names);
        for (int i = 0; i < names.size(); i++) {
            System.out.println(names.elementAt(i) + "=" + variables.getVariable((String) names.elementAt(i)));
        }
        return exitCode == -1 ? 0 : exitCode;
    }

    // shows the locale chooser until OK; the choice is the installer's locale and $INSTALLER_LOCALE$
    private void chooseLocale(Locale[] locales) throws InterruptedException {
        final LocaleChooserDialog chooser = new LocaleChooserDialog(null, locales, null);
        GuiUtils.centerWindow(chooser);
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                chooser.setVisible(true);
            }
        });
        // the dialog stays open after OK: the installer closes it
        while (!chooser.isConfirmed()) {
            Thread.sleep(50);
        }
        chooser.dispose();
        IAResourceBundle.setLocale(chooser.getSelectedLocale());
        variables.setVariable("INSTALLER_LOCALE", chooser.getSelectedLocale().toString());
    }

    // installs the archive's folders and files into $USER_INSTALL_DIR$: a GhostDirectory on the install
    // folder holds the uninstaller (with the custom-code actions among the items), an InstallDirectory per folder
    // and an InstallFile (InstallZipfile for .zip/.jar) per file
    private void installArchive(String archive, Vector items) throws Exception {
        installer = new Installer();
        installer.setZipFileName(archive);
        // an archive that can't be opened ends the run (the Installer says why) and nothing is written
        if (installer.getZipFile() == null) {
            exitCode = 1;
            return;
        }
        GhostDirectory root = new GhostDirectory();
        root.setDestinationFolder(155);
        installer.addVisualChild(root);
        InstallUninstaller uninstaller = new InstallUninstaller();
        root.addVisualChild(uninstaller);
        uninstaller.addInstallParent(installer);
        uninstaller.setInstaller(installer);
        // the custom code goes into the uninstaller; its size is the engine's $IA_CUSTOM_CODE_ZIP_SIZE$
        long customCodeSize = 0;
        for (int i = 0; i < items.size(); i++) {
            try {
                Class cls = Class.forName((String) items.elementAt(i));
                if (CustomCodeAction.class.isAssignableFrom(cls)) {
                    JarBuilder.addClass(cls);
                    customCodeSize += cls.getResource(cls.getSimpleName() + ".class").openConnection().getContentLength();
                }
            } catch (ClassNotFoundException e) {
                // not a class: an archive
            }
        }
        variables.setVariable("IA_CUSTOM_CODE_ZIP_SIZE", String.valueOf(customCodeSize));
        Hashtable folders = new Hashtable();
        folders.put("", root);
        Vector names = new Vector();
        for (Enumeration e = installer.getZipFile().entries(); e.hasMoreElements(); ) {
            names.addElement(((ZeroGZipEntry) e.nextElement()).getName());
        }
        Collections.sort(names);
        for (int i = 0; i < names.size(); i++) {
            String entry = (String) names.elementAt(i);
            if (entry.endsWith("/")) {
                folderOf(entry.substring(0, entry.length() - 1), folders, installer);
                continue;
            }
            int slash = entry.lastIndexOf('/');
            String name = entry.substring(slash + 1);
            InstallFile file = name.endsWith(".zip") || name.endsWith(".jar") ? new InstallZipfile() : new InstallFile();
            file.setDestinationName(name);
            file.setSourcePath(slash == -1 ? "" : entry.substring(0, slash));
            file.setSourceName(name);
            file.setFileSize(installer.getZipFile().getEntry(entry).size);
            folderOf(file.getSourcePath(), folders, installer).addVisualChild(file);
            file.addInstallParent(installer);
        }

        int first = IAStatusLog.getInstance().getStatuses().size();
        CheckDiskSpaceUtil diskSpace = new CheckDiskSpaceUtil();
        diskSpace.installer = installer;
        if (!diskSpace.isSpaceSufficient()) {
            printStatuses(first);
            System.out.println("Not enough disk space in " + diskSpace.getInstallPath() + ": "
                    + variables.getVariable("REQUIRED_DISK_SPACE_BYTES") + " bytes required, "
                    + variables.getVariable("FREE_DISK_SPACE_BYTES") + " free");
            exitCode = 1;
            return;
        }
        InstallProgressAction progress = new InstallProgressAction();
        progress.setInstaller(installer);
        progress.startInstall().join();
        installer.getZipFile().close();
        if (printStatuses(first) < 99 && exitCode == -1) {
            exitCode = 1;
        }
    }

    // the InstallDirectory of a folder of the archive, made with its parents when needed
    private static InstallPiece folderOf(String path, Hashtable folders, Installer installer) {
        InstallPiece folder = (InstallPiece) folders.get(path);
        if (folder == null) {
            int slash = path.lastIndexOf('/');
            InstallDirectory dir = new InstallDirectory();
            dir.setDestinationName(path.substring(slash + 1));
            folderOf(slash == -1 ? "" : path.substring(0, slash), folders, installer).addVisualChild(dir);
            dir.addInstallParent(installer);
            folders.put(path, dir);
            folder = dir;
        }
        return folder;
    }

    // prints the statuses logged since the first one; returns the lowest success level (99 = all successful)
    private static int printStatuses(int first) {
        int level = 99;
        Vector statuses = IAStatusLog.getInstance().getStatuses();
        for (int i = first; i < statuses.size(); i++) {
            IAStatus status = (IAStatus) statuses.elementAt(i);
            Vector lines = status.getReportLines();
            for (int j = 0; j < lines.size(); j++) {
                System.out.println(lines.elementAt(j));
            }
            if (status.getSuccessLevel() == 96 || status.getSuccessLevel() == 97) {
                level = Math.min(level, status.getSuccessLevel());
            }
        }
        return level;
    }

    public URL getResource(String resourceName) {
        return getClass().getClassLoader().getResource(resourceName);
    }

    public File getTempDirectory() throws IOException {
        return new File(System.getProperty("java.io.tmpdir"));
    }

    public File saveURLContentToFile(URL url) throws IOException {
        File file = File.createTempFile("ia", null, getTempDirectory());
        InputStream in = url.openStream();
        FileOutputStream out = new FileOutputStream(file);
        ZeroGUtil.copyStream(in, out);
        in.close();
        out.close();
        return file;
    }

    public String getValue(String key) {
        return IAResourceBundle.getString(key);
    }

    public String getValue(String key, Locale locale) {
        return IAResourceBundle.getString(key, locale);
    }

    public Vector getInstallLog() {
        return installLog;
    }

    public DataOutput getLogOutput() {
        return new DataOutputStream(actionLog);
    }

    // the install stops after the action that asks for it
    public void abortInstallation(int exitCode) {
        this.exitCode = exitCode;
    }
}
