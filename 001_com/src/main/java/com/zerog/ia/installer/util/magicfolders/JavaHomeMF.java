/*
 * Tracks the Java home directory and, outside Mac, publishes the JDK home, java.home and java
 * executable as installer variables. resolveDefaultPath starts from the running VM's java.home,
 * then prefers the installer's VM, a bundled JRE or a JRE extracted into a temp directory. It does
 * this only until pathInitialized is set. reset clears the flag and resolves again, and setPath
 * always goes through setJavaHome, which sets the flag.
 */
package com.zerog.ia.installer.util.magicfolders;

import java.io.File;

import com.zerog.ia.installer.Installer;

import unnamed.VariableSet;
import unnamed.PlatformInfo;
import unnamed.PathUtil;
import unnamed.JavaInstallLocator;
import unnamed.JavaInstall;
import unnamed.VmInfo;
import unnamed.FileInDir;

/**
 * JavaHomeMF -- the Java Home Magic Folder.
 */
public class JavaHomeMF extends MagicFolder {
	/**
	 * Set by setJavaHome and at the end of resolveDefaultPath. While it is true,
	 * resolveDefaultPath does nothing.
	 */
	private boolean pathInitialized = false;
	public VariableSet variables;
	
    public JavaHomeMF() {
        id = 996;
        token = "$JAVA_HOME$";
        visualName = "Java Home";
        flags = 131072;
        variables=VariableSet.getInstance();
        register();
    }

	public void reset() {
		pathInitialized = false;
		resolveDefaultPath();
	}

	public void setPath(String path) {
		// An explicit path is looked up as given rather than detected.
		setJavaHome(path, false);
	}
	
	public void setJavaHome(String javaHome, boolean detect) {
		JavaInstall java;
		// Outside Mac, JavaInstallLocator fills three more variables. On Mac only JAVA_DOT_HOME is
		// set, to the given path.
		if (!PlatformInfo.isMacClassic && !PlatformInfo.isMacOSX)
		{
			if(detect) {
				java = JavaInstallLocator.findInstalled(getInstaller());
			} else {
				java = JavaInstallLocator.forHome(javaHome);
			}
			// path takes the located install's javaHome, which may differ from the argument.
			path = java.javaHome;
			VariableSet.getInstance().setVariable("JDK_HOME",  java.jdkHome);
			VariableSet.getInstance().setVariable("JAVA_DOT_HOME",  java.javaDotHome);
			VariableSet.getInstance().setVariable("JAVA_EXECUTABLE",  java.javaExecutable);
		} else {
			path = javaHome;
			VariableSet.getInstance().setVariable("JAVA_DOT_HOME",  javaHome);
		}
		pathInitialized = true;    
	}

	public void resolveDefaultPath() {

		if(!pathInitialized) {
			path = PathUtil.normalizePath(System.getProperty("java.home"));
			path = getCanonicalPath(path);

			if (!PlatformInfo.isMacClassic && !PlatformInfo.isMacOSX)
			{
                Installer installer = getInstaller();
                VmInfo vmInfo = installer.getVm();
                String resourceDir = PlatformInfo.getResourceDir().getAbsolutePath();

                if (vmInfo != null)
                {
                    File f = new File(vmInfo.path);
                    // The parent directory of the installer VM's path becomes the home. Because
                    // setPath sets pathInitialized, the bundled-JRE checks below are then skipped.
                    setPath(f.getParent());
                }

                if(!pathInitialized) {
                    // A "jre" folder beside the installer resources means a JRE is bundled.
                    if(new FileInDir(resourceDir, "jre").exists())
					{	
						int bundledJREInstall = getInstaller().getBundledJREInstall();
						// Any bundledJREInstall value other than 4 switches to detection at the
						// bundled JRE's destination. The value 4 keeps the running VM's home.
						if (bundledJREInstall != 4) 
						{	
					 	   setJavaHome(getInstaller().getBundledJREDestPathRoot(), true);
					 	}
					 	else
					 	{
					 		setPath(path);
					 	}	
				 	// a JAVA_HOME inside a tmp or temp directory is taken to be the extracted bundled JRE
        	        } else if(path.indexOf("tmp") != -1 || path.indexOf("temp") != -1) {
            	        // The match is a case-sensitive substring test, so "/var/tmp/jre" matches
            	        // and "/TMP/jre" does not.
            	        setJavaHome(getInstaller().getBundledJREDestPathRoot(), true);

	               	} else {
                	    //Not using the bundled JRE
                    	setPath(path);
                	}
                }
			}
			else
			{
				setPath(path);
			}
			// Set on every branch, so later calls return at once until reset.
			pathInitialized=true;
		}
	}
}
