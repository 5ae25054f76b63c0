// Stands in for InstallAnywhere's MakeExecutable: writes a LaunchAnywhere launcher, here a shell script that
// runs its main class with its LAX properties and class path (relative entries are beside the launcher).
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.Installable;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.LAXPropertyData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.FilePermissions;
import unnamed.ZeroGUtil;

public class MakeExecutable extends FileAction {
    public boolean guiLauncher;
    public Vector propertyList = new Vector();
    public String executableIcon;
    private String mainClass;
    private String outputPath;

    // the name may hold installer variables: they are resolved when it is set
    public void setDestinationName(String name) {
        super.setDestinationName(name == null ? null : InstallPiece.substitutor.substitute(name));
    }

    public boolean getGuiLauncher() {
        return guiLauncher;
    }

    public String getAppName() {
        return getDestinationName();
    }

    public void setMainClass(String mainClass) {
        this.mainClass = mainClass;
    }

    public void setOutputPath(String path) {
        outputPath = path;
    }

    public String getOutputPath() {
        return outputPath == null ? getDestinationPath() : outputPath;
    }

    // a property with the key of one already set replaces it
    public void setPropertyList(LAXPropertyData property) {
        for (int i = 0; i < propertyList.size(); i++) {
            if (((LAXPropertyData) propertyList.elementAt(i)).getKey().equals(property.getKey())) {
                propertyList.removeElementAt(i);
            }
        }
        propertyList.addElement(property);
    }

    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, 95);
        File launcher = new File(getDestinationPath() + getDestinationName());
        String java = InstallPiece.substitutor.substitute("$JAVA_EXECUTABLE$");
        StringBuffer command = new StringBuffer("exec \"" + (java.equals("") ? "java" : java) + "\"");
        String classPath = "";
        for (int i = 0; i < propertyList.size(); i++) {
            LAXPropertyData property = (LAXPropertyData) propertyList.elementAt(i);
            if (property.getValue() == null) {
                continue;
            }
            if (property.getKey().equals("lax.class.path")) {
                classPath = property.getValue();
            }
            command.append(" \"-D" + property.getKey() + "=" + property.getValue() + "\"");
        }
        StringBuffer entries = new StringBuffer();
        StringTokenizer tokens = new StringTokenizer(classPath, File.pathSeparator);
        while (tokens.hasMoreTokens()) {
            String entry = tokens.nextToken();
            entries.append(entries.length() == 0 ? "" : File.pathSeparator);
            entries.append(new File(entry).isAbsolute() ? entry : "$LAX_DIR/" + entry);
        }
        command.append(" -cp \"" + entries + "\" " + mainClass + " \"$@\"");
        PrintWriter out = new PrintWriter(new FileOutputStream(launcher));
        out.println("#!/bin/sh");
        out.println("# LaunchAnywhere launcher for " + mainClass);
        out.println("LAX_DIR=`dirname \"$0\"`");
        out.println(command);
        out.close();
        FilePermissions.getInstance().setPermissions(launcher.getPath(), "755");
        registerInstallInfo();
        status.setDestinationPath(getDestinationPath());
        status.setDestinationName(getDestinationName());
        return status;
    }

    // records the launcher for the uninstaller
    public void registerInstallInfo() {
        getInstaller().getInstallInfoManager().registerAction(this, getDestinationPath() + getDestinationName(), getShouldUninstall());
    }

    public String getLogDescription() {
        return "Make Executable:          " + getDestinationPath() + getDestinationName();
    }

    public void installChildActions(Vector actions) {
        for (int i = 0; i < actions.size(); i++) {
            try {
                ((Installable) actions.elementAt(i)).install();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // copies an entry of the installer's archive to a file
    public void extractZipEntry(String entry, String target) throws IOException {
        InputStream in = getInstaller().getZipFile().getInputStream(getInstaller().getZipFile().getEntry(entry));
        OutputStream out = new FileOutputStream(target);
        ZeroGUtil.copyStream(in, out);
        in.close();
        out.close();
    }

    // the Mac application bundle's Info.plist
    public void writeInfoPlist(OutputStream stream, boolean authenticate) throws IOException {
        PrintWriter out = new PrintWriter(stream);
        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        out.println("<plist version=\"1.0\"><dict>");
        out.println("<key>CFBundleName</key><string>" + getAppName() + "</string>");
        out.println("<key>CFBundleExecutable</key><string>" + getAppName() + "</string>");
        out.println("<key>Java</key><dict><key>MainClass</key><string>" + mainClass + "</string></dict>");
        out.println("</dict></plist>");
        out.close();
    }

    public static int getUninstallSequenceNum() {
        return 2040;
    }

    // the launcher's path; what could not be removed is returned
    public static String[] receiveUninstallData(String path) {
        File launcher = new File(path);
        if (launcher.exists() && !launcher.delete()) {
            return new String[] {path};
        }
        return new String[0];
    }
}
