/*
 * Adds Japanese locale settings to Maple's toolbox/maple/mapleinit.m under the install directory.
 * The file is read as UTF-8 and copied line by line to mapleinit.m1. Before every line that
 * contains "catch", two maple(...) lines are written. Mac OS X gets a UTF-8 locale; every other OS
 * gets the code page 932 form. The original is swapped for the copy only after the whole copy is
 * written and closed. On an IOException the error is logged and mapleinit.m stays unchanged.
 * Uninstall does nothing.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * When we install into Japanese, this action will update the mapleinit file to set the MessageCatalogue to use the Japanese language.
 */
public class UpdateMapleInit extends CustomCodeAction{
    private static String fSep = System.getProperty("file.separator"); // file separator (eg. / or \)

    public void install(InstallerProxy ip) {
        String installDir = ip.substitute("$USER_INSTALL_DIR$");
        String loc = "";
        String codeset = "";
        String languageString;
        String localeString;
        // The os.name value must match exactly; Windows, Linux and every other value take the else
        // branch.
        if (System.getProperty("os.name").equals("Mac OS X")) {
            languageString = "    maple('kernelopts(locale=\"ja_JP.UTF-8\")');";
            localeString = "    maple('_MessageCatalogue:-SetLocale(\"ja_JP.UTF-8\")');";
        } else {
            languageString = "    maple('kernelopts(locale=\"Japanese_Japan.932\")');";
            localeString = "    maple('eval(_MessageCatalogue)');";
        }
        BufferedReader input = null;
        BufferedWriter output = null;
        // The temporary copy is written next to the original and is renamed over it in the finally
        // block.
        String file = installDir + fSep+"toolbox"+fSep+"maple"+fSep+"mapleinit.m1";
        String line;
        int head = 0;
        boolean written = false;

        File filename1 = new File(file);
        File filename2 = new File(installDir + fSep+"toolbox"+fSep+"maple"+fSep+"mapleinit.m");


        try
        {
                FileInputStream input1 =  new FileInputStream(installDir + fSep+"toolbox"+fSep+"maple"+fSep+"mapleinit.m");
                input = new BufferedReader(new InputStreamReader(input1,"UTF8"));

                FileOutputStream output1 = new FileOutputStream(file);
                output = new BufferedWriter(
                        new OutputStreamWriter(output1, "UTF8"));
                // readLine strips line terminators and each line is written back with "\n", so
                // CRLF line endings in the original become LF in the copy.
                while ((line=input.readLine()) != null) {
                    // Searching for the line with "catch "
                    if (line.indexOf("catch") != -1) {
                        // The match is on any substring, so every line containing "catch" gets the
                        // two lines inserted before it. For example, a file with two such lines
                        // gains four lines. A file with none is copied unchanged apart from its
                        // line endings.
                        output.write(languageString);
                        output.write("\n");
                        output.write(localeString);
                        output.write("\n");
                        output.write(line);
                        output.write("\n");
                    } else {
                        line += "\n";
                        output.write(line);
                    }
                }
            if (input != null)
                input.close();
            if (output != null)
                output.close();
            // This flag is set only after both streams have closed without error, which flushes
            // the writer, so a partial copy never replaces the original.
            written = true;
        }
        catch (IOException ex)
        {
            // After logging, the return still runs the finally block. That block closes the
            // streams but skips the swap because written is false.
            CustomError custErr = (CustomError)ip.getService(CustomError.class);
            custErr.setLogDescription("Set the Japanese locale in " + filename2);
            custErr.appendError(ex.getMessage(), 97);
            custErr.log();
            return;
        }
        finally{
            // Closing an already closed reader or writer has no effect, so this is harmless after
            // a normal run.
            if (input != null) try { input.close(); } catch (IOException e) { }
            if (output != null) try { output.close(); } catch (IOException e) { }
            // replace mapleinit.m with the rewritten copy, once it is written whole
            if (written) {
                // How renameTo behaves when the target already exists varies by platform, so the
                // original is deleted first.
                filename2.delete();
                filename1.renameTo(filename2);
            }
        }

    }

    /**
     * Nothing is undone at uninstall, so mapleinit.m keeps the added lines.
     */
    public void uninstall(UninstallerProxy up) {
    }

    public String getInstallStatusMessage() {
        return "";
    }

    public String getUninstallStatusMessage() {
        return "";
    }

}
