package com.zerog.ia.installer;

import com.zerog.ia.installer.events.EndEvent;

import java.util.Enumeration;

import unnamed.ZeroGBeginEvent;
import unnamed.ZeroGClassInfo;
import unnamed.ZeroGZipFile;

// Base class for Installer actions; defines interface.
public abstract class Action extends InstallPiece implements Installable {
  private boolean shouldUninstall = true;
  public static long baseFeatureSet = Installer.FEATURE_BASE_FEATURE_SET;

  public String destinationDirectory;


  static {
    ZeroGClassInfo.register(
        Action.class,
        "Action base class, shouldn't be instantiated",
        "com/zerog/ia/designer/images/actionIcon.gif");
  }


  public static boolean canBeDisplayed() {
    return Installer.featureIsEnabled(Action.baseFeatureSet);
  }


  public String getRemedialActionText() {
    return "";
  }


  public String getLogDescription() {
    return "Install Action:           " + this.getVisualNameSelf();
  }


  public abstract String getVisualNameSelf();


  public static String[] getSerializableProperties() {
    return new String[] {"shouldUninstall"};
  }


  /**
   * Does <code>evalInstallRules(null)</code>, sends out notification that we're about to
   * install, installs self, then installs all installable visual children. An exception
   * from installSelf() is logged to the IAStatusLog instance and rethrown; exceptions
   * from the children are printed and ignored.
   * 
   * @see Action#installSelf
   */
  public void install() throws Exception {
    if (!this.evalInstallRules(null)) {
      return;
    }
    this.processEvent(new ZeroGBeginEvent(this));
    IAStatus status;
    Enumeration children;
    try {
      IAStatus myStatus = installSelf();
      IAStatusLog.getInstance().addStatus(myStatus);
    } catch (Exception ex) {
      status = new IAStatus(this.getLogDescription());
      children = this.getVisualChildren();
      if (children != null) {
        status.addError(ex.toString(), 97,
                "All Install Actions Beneath this Action have not been installed.");
        IAStatusLog.getInstance().addStatus(status);
        while (children.hasMoreElements()) {
          InstallPiece ip = (InstallPiece)children.nextElement();
          if ((ip instanceof Action) && ip.evalInstallRules(null) == true) {
            IAStatus childStatus = new IAStatus(ip, "Install Parent '"
                + this.getVisualNameSelf() + "' failed!", 97);
            IAStatusLog.getInstance().addStatus(childStatus);
          }
        }
      } else {
        status.addError(97);
        IAStatusLog.getInstance().addStatus(status);
      }
      throw ex;
    }
    this.processEvent(new EndEvent(this));

    children = this.getVisualChildren();
    if (children != null) {
      while (children.hasMoreElements()) {
        InstallPiece ip = (InstallPiece)children.nextElement();
        if (ip != null) {
          if (ip instanceof Installable) {
            try {
              ((Installable)ip).install();
            } catch (Exception ex) {
              System.err.println("exception occurred while installing");
              ex.printStackTrace();
            }
          }
        }
      }
    }
  }


  /**
   * @return true if this action should wait for force an external installer process to
   *         run to completion outside of the Java environment.
   */
  public boolean getWaitForProcess() {
    // The method should always be overriden to be effective.
    System.err
        .println("Please report the following to IA Engineering (method should never be called):");
    Thread.dumpStack();
    return true;
  }


  public IAStatus installSelf(boolean makeAdmin) throws Exception {
    System.err
        .println("Please report the following to IA Engineering (method should never be called):");
    Thread.dumpStack();
    return installSelf();
  }


  /**
   * <p>
   * This method must be overridden by descendents.
   * </p>
   * 
   * <p>
   * Implementors of this method should install their action and then return an
   * <code>IAStatus</code> object describing the result.
   * </p>
   */
  public IAStatus installSelf() throws Exception {
    System.err.println("Action: installSelf(): " + this);
    return null;
  }


  public void insertVisualInstallable(Installable i, Action me) {
    if (i instanceof HierarchicalScriptObject) {
      int index = this.getVisualChildrenVector().indexOf(me) + 1;
      this.addVisualChild((HierarchicalScriptObject)i, index);
    }
  }


  public ZeroGZipFile getZipFile() {
    return getInstaller().getZipFile();
  }


  public void setShouldUninstall(boolean b) {
    shouldUninstall = b;
  }


  public boolean getShouldUninstall() {
    return shouldUninstall;
  }
}
