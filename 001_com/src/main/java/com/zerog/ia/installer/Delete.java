/*
 * Deletes a file or folder during install, choosing the target from a linked FileAction first,
 * then from an explicit fileToDelete, and otherwise from its own destination. Linking registers
 * this object as that action's target listener, and any change event from the action breaks the
 * link. Removal goes through deleteFile, which tries a plain delete and then a recursive
 * deleteTree. It throws IOException if the file or folder is still there.
 */
package com.zerog.ia.installer;

import java.io.File;
import java.io.IOException;

import unnamed.ZeroGClassInfo;
import unnamed.ZeroGFile;
import unnamed.ZeroGFileUtil;
import unnamed.ZeroGTargetChangeEvent;
import unnamed.ZeroGTargetListener;

public class Delete extends FileAction implements ZeroGTargetListener {
  private FileAction targetAction;
  public String fileToDelete;

  static {
    ZeroGClassInfo.register(Delete.class, "Delete File/Folder", null);
  }


  public static int getUninstallSequenceNum() {
    return 2070;
  }


  public void setTargetAction(FileAction fa) {
    // Drops the listener on the old action before registering on the new one, so the old action
    // stops sending change events; passing null just unlinks.
    if (this.targetAction != null) {
      this.targetAction.removeTargetListener(this);
    }
    this.targetAction = fa;
    if (this.targetAction != null) {
      this.targetAction.addTargetListener(this);
    }
  }


  public FileAction getTargetAction() {
    return this.targetAction;
  }


  public void targetChanged(ZeroGTargetChangeEvent targetPropertyChangeEvent) {
    InstallPiece source = (InstallPiece)targetPropertyChangeEvent.getSource();

    // Any change to the target unlinks it; a fileToDelete computed by an earlier install stays and
    // is used next time.
    this.setTargetAction(null);
  }


  public void detachTargetListener() {
    if (this.targetAction != null) {
      this.targetAction.removeTargetListener(this);
    }
  }


  public void setFileToDelete(String fileToDelete) {
    this.fileToDelete = fileToDelete;
  }


  public String getFileToDelete() {
    return this.fileToDelete;
  }


  public IAStatus installSelf() throws IOException {
    if (this.targetAction != null) {
      // Rebuilt on every install, so a value from setFileToDelete is ignored while a target is
      // linked; path and name are joined with no separator added.
      this.fileToDelete =
          this.targetAction.getDestinationPath() + this.targetAction.getDestinationName();
    } else if (this.fileToDelete == null) {
      this.fileToDelete = this.getDestinationPath() + this.getDestinationName();
    }

    Delete.deleteFile(new File(this.fileToDelete));
    return (new IAStatus(this, 95));
  }


  public static void deleteFile(String filePath) throws IOException {
    Delete.deleteFile(new ZeroGFile(filePath));
  }


  // Deletes a file, or a folder together with its contents.
  public static void deleteFile(File deletedFile) throws IOException {
    if (!(deletedFile instanceof ZeroGFile)) {
      deletedFile = new ZeroGFile(deletedFile);
    }

    // A plain delete removes a file or an empty folder; a non-empty folder survives and is emptied
    // below.
    deletedFile.delete();

    if (deletedFile.exists()) {
      if (deletedFile.isDirectory()) {
        Delete.deleteTree(deletedFile);
        if (deletedFile.exists()) {
          throw (new IOException("Couldn't delete "
              + deletedFile.getPath()));
        }
      } else
        throw (new IOException("Couldn't delete "
            + deletedFile.getPath()));
    }
  }


  public static boolean deleteTree(File root) {
    String[] files = root.list();
    String rootPath = root.getPath();
    // Depth-first: a subfolder that can't be removed stops the walk with false. Failed deletes of
    // plain files are not checked, so only the final root delete reports them.
    for (int i = 0, n = files.length; i < n; i++) {
      File file = new File(rootPath + ZeroGFileUtil.fileSeparator + files[i]);
      if (file.isDirectory() && !Delete.deleteTree(file))
        return false;
      file.delete();
    }
    return root.delete();
  }
}
