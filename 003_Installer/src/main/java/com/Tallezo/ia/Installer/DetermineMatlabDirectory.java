/*
 * Reads the key=value file
 * toolbox/MapleToolboxForMatlab/Uninstall_MapleToolbox/installvariables.properties under
 * $MAPLE_FOLDER$ and copies three values into installer variables. USER_INSTALL_DIR goes into
 * $USER_INSTALL_DIR$ through getPath, which turns escaped backslashes into single separators on
 * Windows. DEFAULT_SYM_TOOLBOX_BOOLEAN_1 and MATLAB_TOOLBOX_FOUND go through getValue, each with
 * its own default. Both helpers open and scan the file separately, and any failure to read it
 * yields the default, or none from getPath.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.FileReader;

public class DetermineMatlabDirectory extends CustomCodeAction 
{

    public void install(InstallerProxy ip) 
    {
        String magic, defaultBool, matlabBool;

        String mapleFolder = ip.substitute("$MAPLE_FOLDER$");
        magic = getPath(mapleFolder);
        ip.setVariable("$USER_INSTALL_DIR$", magic);

        // Property files have a 1 meaning true, so...
        defaultBool = getValue("DEFAULT_SYM_TOOLBOX_BOOLEAN_1", mapleFolder, "1");
        ip.setVariable("$DEFAULT_SYM_TOOLBOX_BOOLEAN_1$", defaultBool);

        // There may be no MATLAB Toolbox
        matlabBool = getValue("MATLAB_TOOLBOX_FOUND", mapleFolder, "NO");
        ip.setVariable("$MATLAB_TOOLBOX_FOUND$", matlabBool);
    }

    protected static String getValue(String propertyName, String mapleFolder, String defaultValue)
    {
        String fsep = System.getProperty("file.separator");
        String uninstallDir = "Uninstall_MapleToolbox";
        // The default stands when the file is missing or unreadable, or when it lacks the key; if
        // the key appears more than once, the last value wins, because the loop keeps going after
        // a match.
        String magic = defaultValue;
        String filePath = mapleFolder + fsep + "toolbox" + fsep + "MapleToolboxForMatlab" + fsep 
            + uninstallDir + fsep +"installvariables.properties";
        try 
        {
	    FileReader fileReader = new FileReader(filePath);
	    BufferedReader bufferedReader = new BufferedReader(fileReader);

            String line, var, val;
	    int index;

            while ((line = bufferedReader.readLine()) != null) 
            {
		// Splits at the first = only, so a value may itself contain =; keys are compared exactly
		// without trimming, so "KEY = 1" does not match KEY.
		index = line.indexOf("=");
		if(index != -1) 
                {
                    var = line.substring(0, index);
                    val = line.substring(index + 1);		    
                    if(var.equals(propertyName))
                    {
                        magic = val;
		    }
		}
	    }
	    bufferedReader.close();
        }
        catch (Exception e)
        {
        }
        return magic;
    }

    /*
     * Similar to getValue except it assumes an escaping backslash path and it actually changes it
     */
    protected static String getPath(String mapleFolder)
    {
        String fsep = System.getProperty("file.separator");
        String uninstallDir = "Uninstall_MapleToolbox";
        String magic = "";
        String magic2 = "";
        String filePath = mapleFolder + fsep + "toolbox" + fsep + "MapleToolboxForMatlab" + fsep 
            + uninstallDir + fsep +"installvariables.properties";
        try 
        {
	    FileReader fileReader = new FileReader(filePath);
	    BufferedReader bufferedReader = new BufferedReader(fileReader);

            String line, var, val, drive;
	    int index;

            while ((line = bufferedReader.readLine()) != null) 
            {
 		index = line.indexOf("=");
		if(index != -1) 
                {
                    var = line.substring(0, index);
                    val = line.substring(index + 1);		    
                    if(var.equals("USER_INSTALL_DIR"))
                    {
                        if(System.getProperty("os.name").startsWith("Windows"))
                        {
                            // Expects the escaped properties form, such as C\:\\Program Files\\X:
                            // the letter before \:\\ becomes C:\, and each later \\ becomes one
                            // separator, giving C:\Program Files\X. Without \:\\, substring(0, -1)
                            // throws and the method returns none.
                            index = val.indexOf(fsep + ":" + fsep + fsep);
                            drive = val.substring(0, index);
                            magic += drive  + ":" + fsep;
                            val = val.substring(index+4);
                            while(val.indexOf(fsep+fsep) != -1)
                            {
                                index = val.indexOf(fsep+fsep);
                                magic2 = val.substring(0, index);
                                magic += magic2+fsep;
                                val = val.substring(index+2);
                            }
                        }
                        // On other systems the value is used exactly as written in the file.
                        magic += val;
                        bufferedReader.close();
                        return magic;
		    }                    
		}
	    }
	    bufferedReader.close();
        }
        catch (Exception e)
        {
        }
        // Reached when the file cannot be read, has no USER_INSTALL_DIR line, or holds a Windows
        // value of the wrong form; install stores this value in $USER_INSTALL_DIR$ as it is.
        return "none";
    }

    public void uninstall(UninstallerProxy up) 
    {

    }

    public String getInstallStatusMessage() 
    {
        return "";
    }

    public String getUninstallStatusMessage() 
    {
        return "";
    }
}
