// Stands in for InstallAnywhere's installer start: sets the variables it is given, runs each custom-code
// class as its kind, then prints every variable.
//   java com.zerog.ia.installer.Main [-i swing|awt] [NAME=value ...] [class ...]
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

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Locale;
import java.util.Vector;

import unnamed.ConsoleIO;
import unnamed.IAResourceBundle;
import unnamed.ResourceLoader;
import unnamed.VariableManager;
import unnamed.ZeroGUtil;

public class Main implements ResourceAccess, I18NAccess, InstallerAccess, InstallerControl {
    private VariableManager variables = VariableManager.getInstance();
    private ByteArrayOutputStream actionLog;
    private int exitCode = -1;

    public static void main(String[] args) {
        System.exit(new Main().run(args));
    }

    public int run(String[] args) {
        ResourceLoader.setReady(true);
        // what the engine takes from the running JVM
        variables.setVariable("JAVA_HOME", System.getProperty("java.home"));
        variables.setVariable("JAVA_EXECUTABLE", System.getProperty("java.home") + File.separator + "bin"
                + File.separator + "java");
        variables.setVariable("USER_HOME", System.getProperty("user.home"));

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

        // panels and console steps shown so far, for Previous and "back"
        Vector shown = new Vector();
        for (int i = 0; i < items.size() && exitCode == -1; i++) {
            String name = (String) items.elementAt(i);
            try {
                Object item = Class.forName(name).newInstance();
                if (item instanceof CustomCodeAction) {
                    actionLog = new ByteArrayOutputStream();
                    ((CustomCodeAction) item).install(new InstallerProxy(this, variables, this, this, this));
                } else if (item instanceof CustomCodeRule) {
                    ((CustomCodeRule) item).setRuleProxy(variables);
                    System.out.println(name + ": " + ((CustomCodeRule) item).evaluateRule());
                } else if (item instanceof CustomCodePanel) {
                    CustomCodePanel panel = (CustomCodePanel) item;
                    CustomCodePanelProxy proxy = new CustomCodePanelProxy(this, variables, this, this);
                    panel.setCustomCodePanelProxy(proxy);
                    if (panel.setupUI(proxy)) {
                        int button = AAMgr.getInstance().showPanel(panel, !shown.isEmpty());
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

        Vector names = new Vector(Collections.list(variables.getVariableNames()));
        Collections.sort(names);
        for (int i = 0; i < names.size(); i++) {
            System.out.println(names.elementAt(i) + "=" + variables.getVariable((String) names.elementAt(i)));
        }
        return exitCode == -1 ? 0 : exitCode;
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

    public DataOutput getLogOutput() {
        return new DataOutputStream(actionLog);
    }

    // the install stops after the action that asks for it
    public void abortInstallation(int exitCode) {
        this.exitCode = exitCode;
    }
}
