/*
 * Runs the Java executable named by $JAVA_EXECUTABLE$ with -version, takes the token after the
 * word version in its output, and sets JAVA_VERSION_OK to 1 or 0 by comparing the digits of that
 * token with $MINIMUM_JAVA$. The text is read from stderr first and from stdout only when stderr
 * gave nothing. A failure to start or read the process, an interrupted wait or an unparsable
 * number gives 0.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
 * This checks whether the JVM has a version that is >= $MINIMUM_JAVA$
 * (140 if unset).
 * 
 */
public class CheckJVMVersion extends CustomCodeAction {

    public void install(InstallerProxy ip) {
        String outputStr = null;
        Process p = null;
        InputStream is, err;
        BufferedReader er;

        String outputStrTmp = "";

        String javaExecutable = "";

        String version = "";
        String myversionString = "";
        int exitValue = 0;
        BufferedReader rdr = null;

        int min_java = 140;

        javaExecutable = ip.substitute("$JAVA_EXECUTABLE$");
        Integer res;
        try {
        	// A missing or non-numeric $MINIMUM_JAVA$ leaves min_java at 140, so 1.4.0 is the
        	// lowest accepted 1.x version.
        	res = Integer.valueOf(ip.substitute("$MINIMUM_JAVA$"));
        } catch (NumberFormatException e) {
        	res = null;
        }
        if (res != null)
        {
        	min_java = res.intValue();
        }

        try {
            p = Runtime.getRuntime().exec(new String[] {javaExecutable, "-version"});

            err = p.getErrorStream();
            er = new BufferedReader(new InputStreamReader(err));

            // java writes response to stderr
            while ((outputStr = er.readLine()) != null) {
                // Stderr is drained before waitFor, so the child cannot block on a full pipe
                // buffer.
                outputStrTmp += outputStr + "\n";
            }

            // just in case java writes response to stdout
            if (outputStrTmp == "") {
                is = p.getInputStream();
                er = new BufferedReader(new InputStreamReader(is));
                while ((outputStr = er.readLine()) != null) {
                    outputStrTmp += outputStr + "\n";
                }
            }

            exitValue = p.waitFor();

            StringTokenizer st = new StringTokenizer(outputStrTmp);

            while (st.hasMoreTokens()) {
                // If no version token is found, version ends up holding the last token of the
                // output.
                version = st.nextToken();
                if (version.equalsIgnoreCase("version")
                        || version.equalsIgnoreCase("version:")) {
                    version = st.nextToken();
                    break;
                }
            }

            // String version example: "1.0.2_01"
            for (int i = 0; i < version.length(); i++) {
                char tstChar = version.charAt(i);
                if (tstChar == '_') {
                    break;
                }
                if (tstChar != '.' && tstChar!= '\"') {
                    myversionString += tstChar;
                }
            }

            // extract integer
            try {
                String versionString = myversionString;
                // from Java 9 on the version is "9", "17", "17.0.2"...: newer than any 1.x
                if (Integer.parseInt(versionString) >= min_java || !version.replace("\"", "").startsWith("1.")) {
                    ip.setVariable("JAVA_VERSION_OK", "1");
                } else {
                    ip.setVariable("JAVA_VERSION_OK", "0");
                }
            } catch (NumberFormatException E) {
                // Could not parse the version string for some reason, so give
                // up
                ip.setVariable("JAVA_VERSION_OK", "0");
            }

            return;
        } catch (IOException ex) {
            // The process could not be started or read; this, like an interrupted wait, reports
            // the version as not acceptable.
            ip.setVariable("JAVA_VERSION_OK", "0");
        } catch (InterruptedException ex) {
            ip.setVariable("JAVA_VERSION_OK", "0");
        }
    }

    public void uninstall(UninstallerProxy up) {

    }

    public String getInstallStatusMessage() {
        return "";
    }

    public String getUninstallStatusMessage() {
        return "";
    }
}
