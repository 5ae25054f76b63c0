/*
 * Builds an uninstaller as a launcher-backed executable, in passes driven by repeated installSelf
 * calls. The first pass assembles uninstaller.jar from the jars holding the uninstaller classes,
 * plus manifests, locale resources and frame images, and then lets MakeExecutable create the
 * launcher. The second pass copies native helpers and the install log next to it. On macOS with a
 * GUI launcher the jar goes inside a bundle's Contents/Resources/Java directory, and on Windows
 * child actions are scheduled for native files and registry values. Both passes record uninstall
 * entries with the installer's install info manager.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.designer.util.BuildSettings;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ExternalPropertyLoader;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.LAXPropertyData;
import com.zerog.ia.installer.util.ZipLayer;

import java.beans.Beans;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import unnamed.ActionRegistry;
import unnamed.FileAttributeManager;
import unnamed.InstallerUtil;
import unnamed.JarBuilder;
import unnamed.PlatformFile;
import unnamed.Uninstallable;
import unnamed.ZipEvent;

/**
 * The superclass installSelf, called at the end of the first pass, creates the launcher that runs
 * the jar this class builds; getUninstallSequenceNum and receiveUninstallData are the static hooks
 * it supplies for Uninstallable.
 */
public class InstallUninstaller extends MakeExecutable implements Uninstallable {
   /**
    * Shared by all instances and read through isInstalling; installSelf sets it after the rule
    * check passes and clears it on each of its return paths.
    */
   private static boolean installing = false;
   /**
    * Set only in the macOS GUI-launcher branch of buildUninstallerJar and read by copyInstallLog
    * in that same case, so the second pass relies on the first pass having run on this instance.
    */
   private File bundleJavaDir = null;
   // 0 = uninstaller not built yet, 1 = built, waiting for the final pass
   private int installPass = 0;

   /**
    * The $PRODUCT_NAME$ variable stays unexpanded here and is substituted later, so the default
    * name becomes, for example, "Uninstall Foo" for a product named Foo.
    */
   public InstallUninstaller() {
      super();
      this.setDestinationName("Uninstall $PRODUCT_NAME$");
   }

   /**
    * Property names used to save and restore this action; setters that ignore their argument are
    * not listed.
    */
   public static String[] getSerializableProperties() {
      return new String[]{"installer", "unixPermissions", "overrideUnixPermissions", "guiLauncher", "propertyList", "shouldUninstall", "destinationName", "executableIcon"};
   }

   public static boolean isInstalling() {
      return installing;
   }

   /**
    * Rules are evaluated only before the first pass; once installPass is 1 or more, the later
    * passes run even if the rules would now fail.
    */
   public boolean checkRulesSelf(Hashtable rules) {
      boolean result = true;
      if(this.installPass == 0) {
         result = super.checkRulesSelf(rules);
      }

      return result;
   }

   /**
    * Accepts the value and ignores it.
    */
   public void setUninstallOtherFiles(boolean uninstallOtherFiles) {
   }

   /**
    * The flag is ignored; this builds the same action as the no-argument constructor.
    */
   public InstallUninstaller(boolean isDefault) {
      this();
   }

   /**
    * Besides the normal link, this registers the action as the installer's uninstaller; at design
    * time the macOS authentication setting is read from the build settings and passed to
    * setShouldAuthenticate.
    */
   public void setInstaller(Installer installer) {
      super.setInstaller(installer);
      installer.setUninstaller(this);
      if(Beans.isDesignTime()) {
         this.setShouldAuthenticate(((BuildSettings)installer.getBuildSettings()).getWantAuthenticationMacOSX());
      }

   }

   /**
    * At design time the label is the destination name, or the placeholder when the name is null,
    * only whitespace, or getDestinationName throws; at run time the superclass label is used.
    */
   public String getVisualNameSelf() {
      if(Beans.isDesignTime()) {
         String defaultName = "Create Uninstaller: <No name specified>";
         String name;
         try {
            name = this.getDestinationName();
            if(name == null || name.trim().equals("")) {
               name = "Create Uninstaller: <No name specified>";
            }
         } catch (Exception e) {
            name = "Create Uninstaller: <No name specified>";
         }

         return name;
      } else {
         return super.getVisualNameSelf();
      }
   }

   /**
    * Adds the two Windows native files to the installer archive under uninstaller/ entry names,
    * which createInstallFile later reads back by the same names. A null platforms table is treated
    * as including Windows.
    */
   public void zipTo(ZipLayer layer, Hashtable platforms) {
      this.installer = this.getInstaller();
      this.processEvent(new ZipEvent(this));
      if(platforms == null || platforms != null && platforms.get("Windows") != null) {
         layer.addFile(InstallerUtil.getResourceDir().getAbsolutePath() + FileAction.sep + "iawin32.dll", 0, "uninstaller/iawin32.dll");
         layer.addFile(InstallerUtil.getResourceDir().getAbsolutePath() + FileAction.sep + "remove.exe", 0, "uninstaller/remove.exe");
      }

      super.zipTo(layer, platforms);
   }

   /**
    * Each call advances one pass: the first builds the jar, the second finishes the install, and
    * any later call returns null without work. A failed rule check on the first call also returns
    * null and leaves the pass counter at 0.
    */
   public IAStatus installSelf() throws Exception {
      if(!this.checkRules()) {
         return null;
      } else {
         IAStatus status = new IAStatus(this, 94);
         installing = true;
         status.setActionDescription("Install Uninstaller:      " + InstallPiece.substitutor.substitute("$PRODUCT_NAME$") + " (Install All Uninstaller Components)");
         this.installer = this.getInstaller();
         // On the second call the status gets report level -2 and is not added to the status log
         // again, since the first pass already logged it.
         if(this.installPass == 1) {
            ++this.installPass;
            status.setReportLevel(-2);
            this.completeInstall(status);
            installing = false;
            return status;
         } else if(this.installPass == 0) {
            IAStatusLog.getInstance().addStatus(status);
            ++this.installPass;
            this.buildUninstallerJar(status);
            installing = false;
            return status;
         } else {
            installing = false;
            return null;
         }
      }
   }

   /**
    * Returns the same text that installSelf sets as the status's action description.
    */
   public String getLogDescription() {
      return "Install Uninstaller:      " + InstallPiece.substitutor.substitute("$PRODUCT_NAME$") + " (Install All Uninstaller Components)";
   }

   /**
    * A failure copying native resources is only recorded as an error, and the log step still runs.
    * The status log entry is registered before copyInstallLog asks the install info manager to
    * write the install log.
    */
   private void completeInstall(IAStatus status) {
      try {
         this.copyNativeResources();
      } catch (Exception e) {
         e.printStackTrace();
         System.err.println("InstallUninstaller: couldn\'t copy native uninstaller resources!");
         System.err.println("InstallUninstaller: some native action will fail to uninstall.");
         status.addError("Error copying native uninstaller resources. Some native actions may fail to uninstall.", 97);
      }

      this.getInstaller().getInstallInfoManager().addUninstallEntry(InstallFile.class, "123 " + IAStatusLog.getInstance().getLogFilename(), true);
      this.getInstaller().postinstallUninstaller();
      try {
         this.copyInstallLog();
      } catch (Exception e) {
         System.err.println("InstallUninstaller: couldn\'t copy install log!");
         System.err.println("InstallUninstaller: can\'t install uninstaller.");
         status.addError("Error generating uninstaller log file. Uninstall will fail.", 97);
      }

   }

   /**
    * resourceDir is built by appending "resource" straight to the destination path, so that path
    * must already end with a separator, e.g. "C:\App\Uninstall\" gives
    * "C:\App\Uninstall\resource\". Any source file that is missing is skipped without an error,
    * and each copied file gets its own uninstall entry.
    */
   private void copyNativeResources() throws IOException {
      String tempDir = Installer.getCommonTempDir().getAbsolutePath() + File.separator;
      String resourceDir = this.getDestinationPath() + "resource" + File.separator;
      String launchHelper = InstallerUtil.getResourceDir().getAbsolutePath() + File.separator + "ZGWin32LaunchHelper.exe";
      if((new File(launchHelper)).exists()) {
         CopyFile.copyPath(launchHelper, resourceDir + "ZGWin32LaunchHelper.exe", this.installer);
         this.getInstaller().getInstallInfoManager().addUninstallEntry(InstallFile.class, "1971 " + resourceDir + "ZGWin32LaunchHelper.exe", true);
      }

      // Any name added here is copied from the common temp directory and registered the same way.
      String[] nativeFiles = new String[]{"invoker.exe"};

      for(int i = 0; i < nativeFiles.length; ++i) {
         if((new File(tempDir + nativeFiles[i])).exists()) {
            CopyFile.copyPath(tempDir + nativeFiles[i], resourceDir + nativeFiles[i], this.installer);
            this.getInstaller().getInstallInfoManager().addUninstallEntry(InstallFile.class, "1971 " + resourceDir + nativeFiles[i], true);
         }
      }

   }

   /**
    * Assembles uninstaller.jar, sets up the launcher's LAX properties at run time, schedules the
    * Windows child actions, records the uninstaller's own uninstall entry with item count and
    * depth, and then installs the launcher and the scheduled children. Errors at each stage are
    * added to status instead of being thrown, so later stages still run.
    */
   private void buildUninstallerJar(IAStatus status) {
      Vector scheduledActions = new Vector();
      Vector jarPaths = new Vector();
      File[] sourceJars = null;
      // Each lookup returns the jar that holds the named resource, or null when none is found;
      // several resources can resolve to the same jar.
      String[] resourceJars = new String[]{InstallerUtil.findInJars("com/zerog/ia/uninstaller/UnInstaller.class"), InstallerUtil.findInJars("com/zerog/ia/installer/Main.class"), InstallerUtil.findInJars("i18nresources/custom_en"), InstallerUtil.findInJars("com/zerog/ia/installer/images/introImage.gif"), InstallerUtil.findInJars("com/zerog/lax/LAX.class"), InstallerUtil.findInJars("com/zerog/ia/platform/SysJD.class")};

      // Removes duplicates and nulls: if UnInstaller.class and Main.class are both found in the
      // same jar, that jar is listed once.
      for(int i = 0; i < resourceJars.length; ++i) {
         if(resourceJars[i] != null && !jarPaths.contains(resourceJars[i])) {
            jarPaths.addElement(resourceJars[i]);
            resourceJars[i] = null;
         }
      }

      // When no jar is found, sourceJars stays null, an error is recorded, and JarBuilder is still
      // called with the null array.
      int jarCount = jarPaths.size();
      if(jarCount > 0) {
         sourceJars = new File[jarCount];

         for(int i = 0; i < jarCount; ++i) {
            System.err.println("InstallUninstaller: Retrieving classes from " + jarPaths.elementAt(i));
            sourceJars[i] = new File((String)jarPaths.elementAt(i));
         }
      } else {
         System.err.println("InstallUninstaller: Unable to find zip to retrieve classes from!");
         status.addError("Unable to retrieve uninstaller classes from Installer ZIP", 97);
      }

      System.gc();
      // The custom manifest may be absent; then only the base manifest is passed to JarBuilder.
      InputStream manifestStream = InstallerUtil.getInputStream("uninstallmanifest.txt");
      InputStream customManifestStream = InstallerUtil.openResource("cc/manifest", false);
      File appBundle = null;
      Vector extraResources = new Vector();
      ExternalPropertyLoader propertyLoader = this.installer.getExternalPropertyLoader();
      String localeResource = propertyLoader.getResourcePath(false);
      String englishResource = propertyLoader.getResourcePathForLocale(false, "en", "", "");
      // The current locale's resource is added only when the locale differs from plain "en", and
      // English is always added. For fr both paths go in, for en only the English one, and for
      // en_US both, because "en_US" does not equal "en".
      if(!propertyLoader.getCurrentLocale().toString().equals((new Locale("en", "")).toString())) {
         extraResources.addElement(localeResource);
      }

      extraResources.addElement(englishResource);
      InstallFrameConfigurator frameConfigurator = this.installer.getInstallFrameConfigurator();
      extraResources.addElement(InstallerUtil.joinPaths(frameConfigurator.getBackgroundImagePath(), frameConfigurator.getBackgroundImageName()));
      // Decoration type 1 takes the installer's panel image; any other type takes the label
      // background image.
      if(frameConfigurator.getDecorationType() == 1) {
         extraResources.addElement(InstallerUtil.joinPaths(this.installer.getPanelImagePath(), this.installer.getPanelImageName()));
      } else {
         extraResources.addElement(InstallerUtil.joinPaths(frameConfigurator.getLabelBackgroundImagePath(), frameConfigurator.getLabelBackgroundImageName()));
      }

      extraResources.addElement(InstallerUtil.joinPaths(frameConfigurator.getCurrentLabelIconPath(), frameConfigurator.getCurrentLabelIconName()));
      extraResources.addElement(InstallerUtil.joinPaths(frameConfigurator.getPreviousLabelIconPath(), frameConfigurator.getPreviousLabelIconName()));
      extraResources.addElement(InstallerUtil.joinPaths(frameConfigurator.getFutureLabelIconPath(), frameConfigurator.getFutureLabelIconName()));
      String[] extraResourceArray = new String[extraResources.size()];
      extraResources.copyInto(extraResourceArray);
      File uninstallerJar;
      FileOutputStream jarOutput;
      if(InstallerUtil.isMacOSX && this.getGuiLauncher()) {
         // With the authenticator flag set, a separate .app bundle named after getAppName is built
         // in the destination by copying parts of the running installer's app.
         if(InstallerUtil.hasAuthenticatorIconFlag()) {
            System.err.println("Authentication Wanted in Uninstaller");
            String macAppPath = InstallerUtil.getMacAppPath();
            if(macAppPath != null) {
               try {
                  File sourceApp = new File(macAppPath);
                  File sourceContents = new File(sourceApp, "Contents/");
                  File sourceMacOS = new File(sourceContents, "MacOS/");
                  File sourceResources = new File(sourceContents, "Resources/");
                  appBundle = new File(this.getDestinationPath(), this.getAppName() + ".app");
                  File targetContents = new File(appBundle, "Contents/");
                  File targetMacOS = new File(targetContents, "MacOS/");
                  File targetResources = new File(targetContents, "Resources/");
                  targetMacOS.mkdirs();
                  targetResources.mkdirs();
                  // Keeps only .lproj directories; each one is recreated in the new bundle with
                  // its files copied.
                  String[] localeDirs = sourceResources.list(new FilenameFilter() {
                     public boolean accept(File dir, String name) {
                        File entry = new File(dir, name);
                        return entry.isDirectory() && name.endsWith(".lproj");
                     }
                  });
                  if(localeDirs != null) {
                     for(int i = 0; i < localeDirs.length; ++i) {
                        File sourceLocale = new File(sourceResources, localeDirs[i]);
                        File targetLocale = new File(targetResources, localeDirs[i]);
                        targetLocale.mkdirs();
                        String[] localeFiles = sourceLocale.list();

                        for(int j = 0; j < localeFiles.length; ++j) {
                           CopyFile.copyFile(new File(sourceLocale, localeFiles[j]), new File(targetLocale, localeFiles[j]));
                        }
                     }
                  }

                  CopyFile.copyFile(new File(sourceContents, "PkgInfo"), new File(targetContents, "PkgInfo"));
                  // The first entry listed in the source MacOS directory is taken as the launcher
                  // and copied under the app name.
                  String launcherName = sourceMacOS.list()[0];
                  CopyFile.copyFile(new File(sourceMacOS, launcherName), new File(targetMacOS, this.getAppName()));
                  this.writeInfoPlist(new FileOutputStream(new File(targetContents, "Info.plist")), true);
                  // The bundle's icon comes from an archive entry and is stored as
                  // Authenticator.icns.
                  this.extractZipEntry("Contents" + FileAction.sep + "LaunchAnywhere.icns", targetResources.getAbsolutePath() + FileAction.sep + "Authenticator.icns");
                  File sourceNib = new File(sourceResources, "MainMenu.nib");
                  File targetNib = new File(targetResources, "MainMenu.nib");
                  targetNib.mkdirs();
                  String[] nibFiles = sourceNib.list();

                  for(int i = 0; i < nibFiles.length; ++i) {
                     CopyFile.copyFile(new File(sourceNib, nibFiles[i]), new File(targetNib, nibFiles[i]));
                  }

                  // Extension matching is case-insensitive, so "Logo.PNG" is kept; directories are
                  // excluded.
                  String[] imageFiles = sourceResources.list(new FilenameFilter() {
                     public boolean accept(File dir, String name) {
                        File entry = new File(dir, name);
                        if(entry.isFile()) {
                           String lowerName = name.toLowerCase();
                           return lowerName.endsWith(".tif") || lowerName.endsWith(".tiff") || lowerName.endsWith(".png") || lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg") || lowerName.endsWith(".gif");
                        } else {
                           return false;
                        }
                     }
                  });

                  for(int i = 0; i < imageFiles.length; ++i) {
                     // The two authentication state images are left out of the copy.
                     if(!imageFiles[i].equals("authenticated.png") && !imageFiles[i].equals("notauthenticated.png")) {
                        CopyFile.copyFile(new File(sourceResources, imageFiles[i]), new File(targetResources, imageFiles[i]));
                     }
                  }

                  // This output path feeds the javaDirPath computed below, which places the jar
                  // inside the bundle.
                  this.setOutputPath(this.getDestinationPath() + FileAction.sep + this.getDestinationName() + "/Contents/Resources/");
                  System.err.println("prepend:            " + this.getOutputPath());
                  System.err.println("getDestinationName: " + this.getDestinationName());
                  // Applies either the configured Unix permissions or 775 to the bundle, together
                  // with the admin group.
                  if(this.getOverrideUnixPermissions()) {
                     FileAttributeManager.getInstance().setFileAttributes(PlatformFile.pathOf(appBundle), new int[]{0, 1}, new String[]{this.getUnixPermissions(), InstallerUtil.getAdminGroup()}, true);
                  } else {
                     FileAttributeManager.getInstance().setFileAttributes(PlatformFile.pathOf(appBundle), new int[]{0, 1}, new String[]{"775", InstallerUtil.getAdminGroup()}, true);
                  }
               } catch (IOException e) {
                  e.printStackTrace();
                  System.err.println("Unable to copy the Authenticator to the uninstaller");
                  status.addError("Unable to copy the Authenticator to the uninstaller", 97);
               }
            }
         }

         // For example, output path "/Apps/Foo/" and name "Uninstall Foo" give
         // "/Apps/Foo/Uninstall Foo/Contents/Resources/Java/".
         String javaDirPath;
         if(InstallerUtil.hasAuthenticatorIconFlag()) {
            javaDirPath = this.getOutputPath() + this.getDestinationName() + "/Contents/Resources/Java/";
         } else {
            javaDirPath = this.getOutputPath() + this.getDestinationName() + "/Contents/Resources/Java/";
         }

         System.err.println("InstallUninstaller:macVirtualJavaDirBundlePath " + javaDirPath);
         File javaDir = new File(javaDirPath);
         javaDir.mkdirs();
         // Remembered so copyInstallLog can put install.log beside the jar in the bundle.
         this.bundleJavaDir = javaDir;
         uninstallerJar = new File(javaDir, "uninstaller.jar");
      } else {
         // Outside the macOS GUI case the jar sits directly in the destination directory, matching
         // the "uninstaller.jar" class path set by configureLaxProperties.
         uninstallerJar = new File(this.getDestinationPath(), "uninstaller.jar");
      }

      jarOutput = null;

      try {
         jarOutput = new FileOutputStream(uninstallerJar);
         JarBuilder jarBuilder;
         if(customManifestStream != null) {
            jarBuilder = new JarBuilder(jarOutput, sourceJars, new InputStream[]{manifestStream, customManifestStream}, extraResourceArray);
         } else {
            jarBuilder = new JarBuilder(jarOutput, sourceJars, new InputStream[]{manifestStream}, extraResourceArray);
         }

         // At design time the main class is set on the jar itself; at run time
         // configureLaxProperties supplies it through the LAX properties instead.
         if(InstallerUtil.isDesignTime()) {
            jarBuilder.mainClass = "com.zerog.ia.uninstaller.UnInstaller";
         }

         jarBuilder.build();
         jarBuilder = null;
         System.gc();
      } catch (Throwable e) {
         System.gc();
         e.printStackTrace();
         status.addError("Error installing uninstaller: " + e.toString(), 97);
      } finally {
         try {
            if(jarOutput != null) {
               jarOutput.flush();
               jarOutput.close();
            }

            if(manifestStream != null) {
               manifestStream.close();
            }

            if(customManifestStream != null) {
               customManifestStream.close();
            }
         } catch (Exception e) {
            ;
         }

         System.gc();
      }

      if(!InstallerUtil.isDesignTime()) {
         this.configureLaxProperties();
      }

      try {
         // On Windows a "resource" directory is inserted into the parent tree, with four children:
         // the two native files and two registry values. All five go into scheduledActions and are
         // installed at the end of this method.
         if(InstallerUtil.isWindowsFamily) {
            FileAction resourceDirectory = this.createResourceDirectory();
            scheduledActions.addElement(resourceDirectory);
            this.insertActionIntoParent(resourceDirectory);
            InstallPiece piece = this.createInstallFile("uninstaller/iawin32.dll", "iawin32.dll");
            scheduledActions.addElement(piece);
            resourceDirectory.addVisualChild(piece);
            piece.addInstallParents(this.getInstallParents());
            piece = this.createInstallFile("uninstaller/remove.exe", "remove.exe");
            scheduledActions.addElement(piece);
            resourceDirectory.addVisualChild(piece);
            piece.addInstallParents(this.getInstallParents());
            piece = this.createDisplayNameEntry();
            scheduledActions.addElement(piece);
            resourceDirectory.addVisualChild(piece);
            piece.addInstallParents(this.getInstallParents());
            piece = this.createUninstallStringEntry();
            scheduledActions.addElement(piece);
            resourceDirectory.addVisualChild(piece);
            piece.addInstallParents(this.getInstallParents());
         }
      } catch (ClassCastException e) {
         System.err.println("InstallUninstaller: couldn\'t schedule actions!");
         System.err.println("InstallUninstaller: can\'t install uninstaller.");
         status.addError("Unable to schedule Uninstaller components for installation", 97);
      }

      // Counts the items for the uninstall entry. Windows at run time gives 1+1+1+1+4 = 8, macOS
      // with a GUI launcher gives 0+0+1+0+0 = 1, and other Unix systems give 0+1+1+1+0 = 3. At
      // design time Windows drops to 8-2-4 = 2 and macOS GUI to 1-1 = 0.
      int itemCount = (InstallerUtil.isWindowsFamily?1:0) + (InstallerUtil.isMacOSX && this.getGuiLauncher()?0:1) + 1 + (InstallerUtil.isMacOSX && this.getGuiLauncher()?0:1) + (InstallerUtil.isWindowsFamily?4:0);
      if(InstallerUtil.isDesignTime()) {
         if(InstallerUtil.isMacOSX && this.getGuiLauncher()) {
            --itemCount;
         } else {
            itemCount -= 2;
         }
      }

      if(InstallerUtil.isDesignTime() && InstallerUtil.isWindowsFamily) {
         itemCount -= 4;
      }

      // A GhostDirectory ancestor is expected. Depth is the difference in segment counts: ghost
      // path "/opt" (1) and destination "/opt/App/Uninstall/" (3) give 2, plus one when the ghost
      // folder's id is 155.
      GhostDirectory ghostDirectory = this.findGhostDirectory();
      int depth = this.countPathSegments(this.getDestinationPath()) - this.countPathSegments(ghostDirectory.getDestinationPath());
      if(ghostDirectory.getDestinationFolder().getId() == 155) {
         ++depth;
      }

      // The authenticator bundle counts as one more item, e.g. macOS GUI at run time goes from 1
      // to 2.
      if(InstallerUtil.isMacOSX && InstallerUtil.hasAuthenticatorIconFlag()) {
         ++itemCount;
      }

      // The entry text has the form "1 <items> <depth> <path>", e.g. "1 8 2 C:\App\Uninstall";
      // getShouldUninstall is passed along with it.
      this.getInstaller().getInstallInfoManager().addUninstallEntry(this, "1 " + itemCount + " " + depth + " " + InstallerUtil.trimTrailingSeparators(this.getDestinationPath()), this.getShouldUninstall());
      if(InstallerUtil.isMacOSX && InstallerUtil.hasAuthenticatorIconFlag()) {
         this.installer.getInstallInfoManager().addUninstallEntry(InstallDirectory.class, "true " + PlatformFile.pathOf(appBundle), true);
      }

      // The jar is registered only when it sits directly in the destination; inside a bundle it is
      // covered by the bundle's own entry.
      if(!InstallerUtil.isMacOSX || !this.getGuiLauncher()) {
         this.getInstaller().getInstallInfoManager().addUninstallEntry(InstallFile.class, "0 " + uninstallerJar.getAbsolutePath(), true);
      }

      // Only at run time does the superclass create the launcher, with its status merged into this
      // one, and are the scheduled Windows actions installed.
      if(!InstallerUtil.isDesignTime()) {
         try {
            status.mergeStatus(super.installSelf());
         } catch (Exception e) {
            System.err.println("Failure to install Uninstaller executable");
            e.printStackTrace();
            status.addError("Failure to install Uninstaller executable: " + e.toString(), 97);
         }

         this.installChildActions(scheduledActions);
      }

   }

   /**
    * Registers the launcher's full path, destination path plus destination name, under
    * MakeExecutable.
    */
   public void registerInstallInfo() {
      this.getInstaller().getInstallInfoManager().addUninstallEntry(MakeExecutable.class, this.getDestinationPath() + this.getDestinationName(), true);
   }

   /**
    * Windows gives the superclass size plus 615000 + 140000 = 755000, and other systems plus
    * 625000. The custom code zip size variable is added on top; when it is missing or not an
    * integer, the exception is printed and nothing is added.
    */
   public long getSizeSelf() {
      long size = super.getSizeSelf() + 615000L;
      if(InstallerUtil.isWindowsFamily) {
         size += 140000L;
      } else {
         size += 10000L;
      }

      try {
         size += (long)Integer.parseInt((String)InstallPiece.substitutor.getVariable("$IA_CUSTOM_CODE_ZIP_SIZE$"));
      } catch (Exception e) {
         e.printStackTrace();
      }

      return size;
   }

   /**
    * Walks up the visual parents and returns the nearest GhostDirectory, or null when none exists.
    */
   private GhostDirectory findGhostDirectory() {
      InstallPiece parent = this.getVisualParent();

      while(parent != null && !(parent instanceof GhostDirectory)) {
         parent = parent.getVisualParent();
      }

      return (GhostDirectory)parent;
   }

   /**
    * Counts '/' characters after turning backslashes into slashes and trimming trailing
    * separators: "C:\App\Uninstall\" becomes "C:/App/Uninstall" and gives 2. On Windows a bare
    * drive such as "C:" is given back its slash, so it counts as 1.
    */
   private int countPathSegments(String path) {
      path = InstallerUtil.trimTrailingSeparators(path.replace('\\', '/'));
      if(InstallerUtil.isWindowsFamily && path.length() == 2 && path.charAt(1) == ':') {
         path = path + "/";
      }

      int count = 0;

      for(int i = 0; i < path.length(); ++i) {
         if(path.charAt(i) == '/') {
            ++count;
         }
      }

      return count;
   }

   /**
    * The same constant is returned on every call.
    */
   public static int getUninstallSequenceNum() {
      return 1;
   }

   /**
    * Returns null for any input.
    */
   public static String[] receiveUninstallData(String data) {
      return null;
   }

   /**
    * The action is placed in the visual parent relative to this action and inherits this action's
    * install parents, so the same rules decide whether it installs.
    */
   private void insertActionIntoParent(Action action) throws ClassCastException {
      ((Action)this.getVisualParent()).insertVisualInstallable(action, this);
      action.addInstallParents(this.getInstallParents());
   }

   /**
    * The name "resource" matches the directory copyNativeResources writes to and the "resource"
    * class path entry added on Windows.
    */
   private InstallDirectory createResourceDirectory() {
      InstallDirectory directory = new InstallDirectory();
      directory.setDestinationName("resource");
      return directory;
   }

   /**
    * The source stream is read from the archive entry that zipTo added under the same uninstaller/
    * path.
    */
   private InstallFile createInstallFile(String resourcePath, String destinationName) {
      InstallFile file = new InstallFile();
      file.setMacBinary(false);
      file.sourceStream = InstallerUtil.getInputStream(resourcePath);
      file.setDestinationName(destinationName);
      return file;
   }

   /**
    * Writes DisplayName, set to the product name, under the Uninstall key named after the product.
    */
   private MakeRegEntry createDisplayNameEntry() {
      MakeRegEntry entry = new MakeRegEntry();
      String productName = this.getInstaller().getProductName();
      entry.setKey("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\" + productName);
      entry.setValueName("DisplayName");
      entry.setValue(productName);
      return entry;
   }

   /**
    * The value is the launcher's full path in double quotes, so a path with spaces such as
    * "C:\Program Files\Foo\Uninstall Foo" stays a single command.
    */
   private MakeRegEntry createUninstallStringEntry() {
      MakeRegEntry entry = new MakeRegEntry();
      entry.setKey("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\" + this.getInstaller().getProductName());
      entry.setValueName("UninstallString");
      entry.setValue("\"" + this.getDestinationPath() + this.getDestinationName() + "\"");
      return entry;
   }

   /**
    * Sets the LAX properties the launcher uses to start the uninstaller: main class, class path,
    * Unix UI default and, on Unix other than macOS, the working directory.
    */
   private void configureLaxProperties() {
      this.setMainClass("com.zerog.ia.uninstaller.UnInstaller");
      System.err.println("InstallUninstaller: getDestinationName(): " + this.getDestinationName());
      System.err.println("InstallUninstaller: getDestinationPath(): " + this.getDestinationPath());
      this.setDestinationName(this.getDestinationName());
      String classPath = "";
      // The class path is relative to the launcher. On Windows it becomes, for example,
      // "uninstaller.jar;resource", with the platform's path separator.
      if(InstallerUtil.isMacOSX && this.getGuiLauncher()) {
         classPath = classPath + "Contents/Resources/Java/uninstaller.jar";
      } else {
         classPath = classPath + "uninstaller.jar";
      }

      if(InstallerUtil.isWindowsFamily) {
         classPath = classPath + InstallerUtil.pathSeparator + "resource";
         this.setPropertyList(new LAXPropertyData("lax.nl.win32.microsoftvm.min.version", "3167", "", this.getInstaller()));
      }

      this.setPropertyList(new LAXPropertyData("lax.class.path", classPath, "", this.getInstaller()));
      // The value is copied from the running installer's system property, which may be unset.
      this.setPropertyList(new LAXPropertyData("lax.installer.unix.ui.default", System.getProperty("lax.installer.unix.ui.default"), "", this.getInstaller()));
      // Unix systems other than macOS get the installer's temp directory as lax.user.dir.
      if(InstallerUtil.isUnix && !InstallerUtil.isMacOSX) {
         this.setPropertyList(new LAXPropertyData("lax.user.dir", Installer.getTempDirString(), "", this.getInstaller()));
      }

   }

   /**
    * Writes the install log, copies it to install.log next to the jar, re-appends the saved
    * uninstaller line, and deletes the original. A missing log or a failed copy throws, and
    * completeInstall records that as an error.
    */
   private void copyInstallLog() throws Exception {
      this.getInstaller().getInstallInfoManager().writeInstallLog();
      String lineSeparator = System.getProperty("line.separator");
      File installLog = this.installer.getInstallLog();
      if(!installLog.exists()) {
         throw new Exception("InstallUninstaller: install log did not exist");
      } else {
         PlatformFile targetLog = null;
         if(InstallerUtil.isMacOSX && this.getGuiLauncher()) {
            targetLog = new PlatformFile(this.bundleJavaDir, "install.log");
         } else {
            targetLog = new PlatformFile(this.getDestinationPath() + File.separator + "install.log");
         }

         // keep the earlier uninstaller entry of an existing log
         String previousEntry = null;
         // The earlier line is read only when the installer cannot install a VM, and it must be
         // read before the copy overwrites the target.
         if(!this.installer.canInstallVM()) {
            previousEntry = this.readInstallLogLine(targetLog);
         }

         try {
            CopyFile.copyFile(installLog, targetLog);
         } catch (IOException e) {
            throw new Exception("couldn\'t copy log file to destination");
         }

         if(previousEntry != null) {
            InstallerUtil.appendToFile(targetLog, previousEntry + lineSeparator);
         }

         // Reached only after a successful copy, so the original log is never lost without a copy.
         installLog.delete();
      }
   }

   /**
    * Returns the first line containing this class's name followed by " 2", e.g.
    * "com.zerog.ia.installer.actions.InstallUninstaller 2 ...". It returns null when the file is
    * missing, is a directory, has no such line, or reading fails.
    */
   public String readInstallLogLine(PlatformFile logFile) {
      try {
         if(!logFile.exists() || logFile.isDirectory()) {
            return null;
         }

         BufferedReader reader = new BufferedReader(new FileReader(logFile));
         String line;

         do {
            line = reader.readLine();
         } while(line != null && line.indexOf(this.getClass().getName() + " 2") == -1);

         reader.close();
         return line;
      } catch (IOException e) {
         return null;
      }
   }

   /**
    * Accepts the value and ignores it.
    */
   public void setIsDefault(boolean isDefault) {
   }

   /**
    * Accepts the value and ignores it.
    */
   public void setShouldAuthenticate(boolean shouldAuthenticate) {
   }

   /**
    * Passes when this action's own rules pass and at least one install parent is the Installer or
    * passes its own rules. It fails when there are no install parents, whether the enumeration is
    * null or empty.
    */
   public boolean evalInstallRules(Hashtable rules) {
      if(!this.checkRulesSelf(rules)) {
         return false;
      } else {
         Enumeration installParents = this.getInstallParents();
         if(installParents == null) {
            return false;
         } else {
            InstallPiece parent;
            do {
               if(!installParents.hasMoreElements()) {
                  return false;
               }

               parent = (InstallPiece)installParents.nextElement();
            } while(!(parent instanceof Installer) && !parent.evalInstallRules(rules));

            return true;
         }
      }
   }

   /**
    * Returns false, so the action reports itself as not copyable.
    */
   public boolean isCopyable() {
      return false;
   }

   static {
      // Registers the action with its display name and icon when the class is loaded.
      ActionRegistry.register(InstallUninstaller.class, "Create Uninstaller", "com/zerog/ia/installer/images/actions/uninstallerIcon.gif");
   }
}
