/*
 * Installs one file into its destination directory and supports removing it later. installSelf
 * reads the bytes either from a stream placed in sourceStream beforehand or from the installer's
 * archive entry. It then either hands them to a MacBinary decoder or copies them through
 * copyStreamWithProgress, which sends progress events back to this piece. After writing, it
 * records a "<size> <path>" line with the install info manager and applies Unix or Mac OS X
 * permissions. The static uninstall helpers parse that same line back into a path and delete the
 * file.
 */
package com.zerog.ia.installer.actions;

import com.zerog.common.io.codecs.Decoder;
import com.zerog.common.io.codecs.macbinary.MBDecoderFactory;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.exceptions.ListenerUnknownException;
import com.zerog.ia.installer.util.MacFileTyper;
import com.zerog.ia.installer.util.ZipLayer;
import com.zerog.util.nativelib.macos.MacFile;

import java.beans.Beans;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.ActionRegistry;
import unnamed.ArchiveEntry;
import unnamed.ArchiveFile;
import unnamed.ClassFileReader;
import unnamed.ErrorReporter;
import unnamed.FileActionEvent;
import unnamed.FileActionListener;
import unnamed.FileActionMulticaster;
import unnamed.FileActionStatusEvent;
import unnamed.InstallEvent;
import unnamed.PermissionManager;
import unnamed.PlatformFile;
import unnamed.ProgressEvent;
import unnamed.SystemUtil;

public class InstallFile extends FileAction {
    /**
     * Optional preset source; when null, installSelf opens the archive entry instead. A plain copy
     * resets it to null once it finishes.
     */
    public transient InputStream sourceStream;
    /**
     * Head of the multicaster chain built by addListener; null while no file-action listener is
     * registered.
     */
    public transient FileActionListener listeners;
    public transient Installer installer = null;
    /**
     * Size in bytes. It stays -1 until updatePieceSelf or updateFileSizeFromArchive measures it,
     * and getSizeSelf reports it.
     */
    private long fileSize = -1L;

    static {
        ActionRegistry.register(InstallFile.class, "Install File", "com/zerog/ia/installer/images/file.gif");
    }

    public static String[] getSerializableProperties() {
        return new String[]{"unixPermissions", "sourceName", "overrideUnixPermissions", "sourcePath", "shouldUninstall", "destinationName", "fileSize", "macBinary"};
    }

    public long getSizeSelf() {
        return this.getFileSize();
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    /**
     * Measures only when a source is present, so a piece without one keeps its previous size.
     */
    public void updatePieceSelf() {
        if (hasSource()) {
            this.fileSize = SystemUtil.getFileSize(this.makeSourcePath());
        }
    }

    public void updateFileSizeFromArchive() {
        // Outside design time the size comes from the archive path; at design time it only prints
        // a stack trace and leaves fileSize unchanged.
        if (!Beans.isDesignTime()) {
            this.fileSize = SystemUtil.getFileSize(this.makeZipArchivePath());
        } else {
            System.err.println("Please report the following to IA Engineering:");
            Thread.dumpStack();
        }
    }

    /**
     * Runs the inherited zipTo and only prints an exception, so a failure never reaches the
     * caller.
     */
    public void zipToQuietly(ZipLayer layer, Hashtable entryTable) {
        try {
            super.zipTo(layer, entryTable);
        }
        catch (Exception exSuper) {
            exSuper.printStackTrace();
        }
    }

    /**
     * The designer helper is looked up by reflection, so it is needed only at run time. Any
     * Throwable, including a missing class, is printed and sent to the error reporter instead of
     * being thrown.
     */
    public void zipTo(ZipLayer layer, Hashtable entryTable) {
        try {
            Class designerUtil = Class.forName("com.zerog.ia.designer.util.DesignerUtil");
            Method method = designerUtil.getMethod("installFileZipTo", InstallFile.class, Installer.class, ZipLayer.class, Hashtable.class);
            method.invoke(null, this, this.getInstaller(), layer, entryTable);
        }
        catch (Throwable ex) {
            ex.printStackTrace();
            ErrorReporter.getInstance().reportError(this.getVisualNameSelf(), null, null, "Zipping of an InstallFile has failed: " + ex.getMessage());
        }
    }

    /**
     * Reports problems through the returned status rather than by throwing: an empty destination
     * path fails at once, and any Exception during the work is added as an error. ThreadDeath
     * closes the streams and is rethrown.
     */
    public IAStatus installSelf() throws Exception {
        ArchiveEntry entry = null;
        ArchiveFile zipFile = null;
        OutputStream out = null;
        long decodedSize = 0L;
        boolean decoded = false;
        boolean toBeDecoded = this.getMacBinary();
        IAStatus status = new IAStatus(this, 95);
        if (this.getDestinationPath() == null || this.getDestinationPath().equals("")) {
            status.addError("Destination path was null", 97);
            return status;
        }
        this.installer = this.getInstaller();
        // The archive entry is looked up only when no stream was preset. Otherwise entry stays
        // null, which later selects stream-based sizing and copying.
        if (this.sourceStream == null) {
            String zipName = this.makeZipArchivePath();
            zipFile = this.installer.getZipFile();
            entry = zipFile.getEntry(zipName);
        }
        try {
            if (this.sourceStream == null) {
                this.sourceStream = zipFile.getInputStream(entry);
            }
            // On success the decoder writes the output file itself, so the plain copy below is
            // skipped.
            if (toBeDecoded) {
                try {
                    File decodedFile = null;
                    Decoder d = MBDecoderFactory.createDecoder();
                    if (this.sourceStream != null) {
                        d.setSource(this.sourceStream);
                    } else {
                        status.addError("Unable to get InputStream for MacBinaried entry", 97);
                        decoded = false;
                    }
                    // With a destination name the decoder writes under that name; without one it
                    // picks the name, which is read back from the returned file.
                    if (this.sourceStream != null && this.getDestinationName() != null) {
                        decodedFile = d.decode(this.getDestinationPath(), this.getDestinationName());
                    } else if (this.sourceStream != null) {
                        decodedFile = d.decode(this.getDestinationPath());
                    }
                    if (decodedFile != null) {
                        this.setDestinationName(decodedFile.getName());
                        decodedSize = decodedFile.length();
                    }
                    decoded = true;
                }
                catch (IOException ioex) {
                    System.err.println("Unable to de-MacBinary the following file: " + (entry != null ? entry.getName() : this.getDestinationName()));
                    decoded = false;
                    ioex.printStackTrace();
                    status.addError("Unable to de-MacBinary", 98);
                }
            }
            if (!decoded) {
                try {
                    // The path is built by plain concatenation of destinationPath and
                    // destinationName, so destinationPath must end with a separator.
                    out = new BufferedOutputStream(new FileOutputStream(this.getDestinationPath() + this.getDestinationName()), 4096);
                }
                catch (Exception exFOS) {
                    PlatformFile dir = new PlatformFile(this.getDestinationPath());
                    if (!dir.exists()) {
                        IAStatus installDir = new IAStatus("Install Directory:        " + dir.getAbsolutePath());
                        installDir.setDestinationPath(dir.getAbsolutePath());
                        if (!dir.mkdirs()) {
                            if (!dir.canWrite()) {
                                installDir.addError("Inadequate Permissions to Create Directory", 97);
                            } else {
                                installDir.addError("Failure to create directory: " + this.getDestinationPath(), 97);
                            }
                        }
                        IAStatusLog.getInstance().addStatus(installDir);
                    }
                    out = new BufferedOutputStream(new FileOutputStream(this.getDestinationPath() + this.getDestinationName()), 4096);
                }
                // With no entry, the size is whatever the stream reports as available; with an
                // entry, it is the size the archive records.
                decodedSize = entry == null ? this.sourceStream.available() : entry.size;
                // Copies whenever there is no entry, or when the entry is non-empty. Example: an
                // archive entry of size 0 skips the copy, leaving the freshly opened destination
                // as an empty file.
                if (decodedSize != 0L && entry != null || entry == null) {
                    InstallFile.copyStreamWithProgress(entry, this.sourceStream, decodedSize, out, this);
                } else if (decodedSize > 0L) {
                    status.addError("Source file for installation was missing", 98);
                }
                // Because the stream is closed and nulled here, a later installSelf call reopens
                // the archive entry.
                this.sourceStream.close();
                out.flush();
                out.close();
                this.sourceStream = null;
            }
            // The registered string is "<size> <path><name>", for example "1024
            // /opt/app/readme.txt"; getUninstallFilePath splits it at the first space.
            this.installer.getInstallInfoManager().registerAction(this, decodedSize + " " + this.getDestinationPath() + this.getDestinationName(), this.getShouldUninstall());
            // The file's own permissions win when the override is set. Otherwise installer-wide
            // Unix permissions apply off Mac OS X and installer-wide Mac OS X permissions apply on
            // it. With the authenticator icon flag on Mac OS X, the permissions are paired with
            // the admin group through setAttributes.
            if (SystemUtil.isUnix) {
                String subjectPath = this.getDestinationPath() + this.getDestinationName();
                if (this.getOverrideUnixPermissions()) {
                    if (SystemUtil.isMacOSX && SystemUtil.hasAuthenticatorIconFlag()) {
                        PermissionManager.getInstance().setAttributes(subjectPath, new int[]{0, 1}, new String[]{this.getUnixPermissions(), SystemUtil.getAdminGroup()});
                    } else {
                        PermissionManager.getInstance().setPermissions(subjectPath, this.getUnixPermissions(), false, true);
                    }
                } else if (this.getInstaller() != null && this.getInstaller().getUnixPermissions() != null && !"".equals(this.getInstaller().getUnixPermissions()) && !SystemUtil.isMacOSX) {
                    PermissionManager.getInstance().setPermissions(subjectPath, this.getInstaller().getUnixPermissions(), false, true);
                } else if (this.getInstaller() != null && this.getInstaller().getMacOSXPermissions() != null && !"".equals(this.getInstaller().getMacOSXPermissions()) && SystemUtil.isMacOSX) {
                    if (SystemUtil.hasAuthenticatorIconFlag()) {
                        PermissionManager.getInstance().setAttributes(subjectPath, new int[]{0, 1}, new String[]{this.getInstaller().getMacOSXPermissions(), SystemUtil.getAdminGroup()});
                    } else {
                        PermissionManager.getInstance().setMode(subjectPath, this.getInstaller().getMacOSXPermissions());
                    }
                } else {
                    System.err.println("CAN'T GET DEFAULT PERMISSIONS FROM INSTALLER");
                    if (SystemUtil.isMacOSX && SystemUtil.hasAuthenticatorIconFlag()) {
                        PermissionManager.getInstance().setAttributes(subjectPath, new int[]{0, 1}, new String[]{this.getInstaller().getMacOSXPermissions(), SystemUtil.getAdminGroup()});
                    } else {
                        PermissionManager.getInstance().setPermissions(subjectPath, null, false, true);
                    }
                }
            }
            MacFileTyper fileTyper;
            // Only files that were not MacBinary-decoded are prepared and queued with the Mac file
            // typer.
            if ((SystemUtil.isMacClassic || SystemUtil.isMacOSX) && !toBeDecoded) {
                PlatformFile f = new PlatformFile(this.getDestinationPath() + this.getDestinationName());
                PlatformFile.prepare(f);
                fileTyper = MacFileTyper.getInstance();
                if (fileTyper != null) {
                    fileTyper.addFile(f);
                }
            }
        }
        catch (Exception e) {
            // Both streams are closed before the error is recorded, so no file handle stays open
            // after a failure.
            if (this.sourceStream != null) {
                this.sourceStream.close();
            }
            if (out != null) {
                out.close();
            }
            e.printStackTrace();
            status.addError(e.toString(), 97);
        }
        catch (ThreadDeath th) {
            if (this.sourceStream != null) {
                this.sourceStream.close();
            }
            if (out != null) {
                out.close();
            }
            throw th;
        }
        // The decoder may have renamed the file, so the name is copied into the status only after
        // the work is done.
        status.setDestinationPath(this.getDestinationPath());
        status.setDestinationName(this.getDestinationName());
        return status;
    }

    /**
     * With an entry, fileSize is taken as the exact length and reading stops once that many bytes
     * have been copied. Without one, reads follow available() and run until end of stream.
     */
    public static void copyStreamWithProgress(ArchiveEntry progressEntry, InputStream source, long fileSize, OutputStream output, InstallPiece progressPiece) throws IOException {
        if (fileSize == 0L && progressEntry != null) {
            return;
        }
        // A 204800-byte buffer; no single read asks for more than that.
        byte[] data = new byte[204800];
        int toRead = (int)fileSize;
        if (toRead > data.length) {
            toRead = data.length;
        }
        // A stream of unknown size still requests at least one byte on the first read.
        if (toRead == 0 && progressEntry == null) {
            toRead = 1;
        }
        int bytesRead = source.read(data, 0, toRead);
        int totalRead = bytesRead;
        if (bytesRead == -1) {
            return;
        }
        ProgressEvent progressEvent = null;
        if (progressPiece != null) {
            progressEvent = new ProgressEvent(progressPiece, 0.0f);
        }
        boolean runProgress = false;
        float sz = fileSize;
        // Progress events are sent only for archive entries of at least 205824 bytes; the first
        // event carries the fraction already read.
        if (progressEvent != null && progressEntry != null && fileSize >= 205824L) {
            runProgress = true;
            progressEvent = new ProgressEvent(progressPiece, bytesRead / sz);
            progressPiece.processEvent(progressEvent);
        }
        int breakcount = 0;
        int prgCount = 0;
        while (bytesRead != -1) {
            output.write(data, 0, bytesRead);
            // Next request size: with an entry, the bytes still owed (fileSize 300000 after 204800
            // read gives 95200); without one, what the stream reports as available.
            int nbytes = progressEntry != null ? (int)(fileSize - totalRead) : source.available();
            if (nbytes > data.length) {
                nbytes = data.length;
            }
            // When nothing is reported available, a full-buffer read is used, which waits for data
            // or end of stream.
            if (nbytes == 0 && progressEntry == null) {
                bytesRead = source.read(data);
            } else {
                bytesRead = source.read(data, 0, nbytes);
            }
            prgCount += bytesRead;
            totalRead += bytesRead;
            // Fires on the first pass and then every 160 passes, reporting the fraction read since
            // the last report rather than the running total, then resets both counters.
            if (runProgress && breakcount % 160 == 0) {
                progressEvent.progress = prgCount / sz;
                progressPiece.processEvent(progressEvent);
                prgCount = 0;
                breakcount = 0;
            }
            // For an entry, a zero-byte read means no bytes are still owed, so the loop ends.
            if (progressEntry != null && bytesRead == 0) break;
            // For a stream of unknown size, a zero-byte read pauses 100 ms before polling again.
            if (progressEntry == null && bytesRead == 0) {
                try {
                    Thread.sleep(100L);
                }
                catch (InterruptedException thex) {
                    thex.printStackTrace();
                }
            }
            ++breakcount;
        }
    }

    public static int getUninstallSequenceNum() {
        return 2040;
    }

    public String getLogDescription() {
        return "Install File:             " + this.getDestinationPath() + this.getDestinationName();
    }

    /**
     * Splits a log line at its first space: the part before is the size and the rest is the path,
     * so a path containing spaces stays intact. A line with no space is taken wholly as the path,
     * and double slashes are then collapsed.
     */
    public static String getUninstallFilePath(String logString) {
        String delim = null;
        String path = null;
        String size = null;
        long sizeInBytes = -1L;
        delim = " ";
        int delimIndex = logString.indexOf(delim);
        if (delimIndex != -1) {
            size = logString.substring(0, delimIndex);
            path = logString.substring(delimIndex + delim.length());
        } else {
            path = logString;
        }
        path = SystemUtil.collapseDoubleSlashes(path);
        return path;
    }

    public static String getUninstallDisplayName(String logString) {
        String path = InstallFile.getUninstallFilePath(logString);
        if (path != null) {
            PlatformFile f = new PlatformFile(path);
            return f.getName();
        }
        return "";
    }

    /**
     * Returns the paths that could not be removed; an empty array means the file was deleted or
     * was already gone. On classic Mac OS a failed delete tries moving the file to the trash, and
     * only a failed move reports the path.
     */
    public static String[] receiveUninstallData(String logString) {
        String path = InstallFile.getUninstallFilePath(logString);
        File f = new File(path);
        if (f.exists() && !f.delete()) {
            Vector<String> undeleted;
            System.err.println("Could not delete " + path);
            if (!SystemUtil.isMacClassic) {
                undeleted = new Vector<String>();
                undeleted.addElement(path);
                return undeleted.toArray(new String[0]);
            }
            System.err.println("    Mac OS: attempting to move to the trash");
            try {
                MacFile file = new MacFile(f);
                file.moveToTrash();
            }
            catch (IOException e) {
                undeleted = new Vector<String>();
                undeleted.addElement(path);
                String[] arr = undeleted.toArray(new String[0]);
                System.err.println("    - move failed: " + e);
                return arr;
            }
        }
        Vector<String> undeleted = new Vector<String>();
        return undeleted.toArray(new String[0]);
    }

    /**
     * File-action listeners join this class's multicaster; every other listener goes to the parent
     * class.
     */
    public void addListener(EventListener listener) throws ListenerUnknownException {
        if (listener instanceof FileActionListener) {
            this.listeners = FileActionMulticaster.add(this.listeners, (FileActionListener)listener);
        } else {
            super.addListener(listener);
        }
    }

    public void removeListener(EventListener listener) throws ListenerUnknownException {
        if (listener instanceof FileActionListener) {
            this.listeners = FileActionMulticaster.remove(this.listeners, (FileActionListener)listener);
        } else {
            super.removeListener(listener);
        }
    }

    /**
     * File-action events reach the multicaster first, and every event, including those, is still
     * passed to the parent.
     */
    public void processEvent(InstallEvent event) {
        if (this.listeners != null) {
            if (event instanceof FileActionEvent) {
                this.listeners.fileActionPerformed((FileActionEvent)event);
            } else if (event instanceof FileActionStatusEvent) {
                this.listeners.fileActionStatusChanged((FileActionStatusEvent)event);
            }
        }
        super.processEvent(event);
    }

    /**
     * A single file never counts as a classpath entry here; InstallZipfile overrides this.
     */
    public boolean isInClasspath() {
        return false;
    }

    /**
     * For a .class destination, reads a name from the source class file and resolves the folder at
     * its root; any other file gives null.
     */
    public FileAction rootOfClasspath() {
        if (this.getDestinationName().endsWith(".class")) {
            DataInputStream is = new DataInputStream(SystemUtil.getInputStream(this.makeSourcePath()));
            String classpackage = ClassFileReader.readPackageName(is);
            return this.resolvePackageRoot(classpackage);
        }
        return null;
    }

    /**
     * Drops the 6-character ".class" suffix and turns backslashes into slashes. Example:
     * destination "/opt/lib/com/acme/Foo" with a read value of "com/acme/Foo" matches, depth
     * counts 3 segments, and the walk climbs three visual parents.
     */
    public FileAction resolvePackageRoot(String classpackage) {
        String destination = this.getDestinationPath().replace('\\', '/') + this.getDestinationName().substring(0, this.getDestinationName().length() - 6);
        if (destination.endsWith(classpackage)) {
            FileAction action;
            int depth = 1;
            int slash = 0;
            while ((slash = classpackage.indexOf('/', slash + 1)) != -1) {
                ++depth;
            }
            // walk up one visual parent per package segment
            action = this;
            while (depth-- > 0) {
                action = (FileAction)action.getVisualParent();
            }
            return action;
        }
        System.err.println("InstallFile: File package doesn't match destination path:\n  Path: " + destination + "\n  Package: " + classpackage);
        return null;
    }

    public static boolean canBeDisplayed() {
        return false;
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }

    /**
     * Stores and returns "664" the first time it is read while unset.
     */
    public String getUnixPermissions() {
        if (this.unixPermissions == null) {
            this.unixPermissions = "664";
        }
        return this.unixPermissions;
    }

    /**
     * A blank inherited name is replaced with a placeholder label.
     */
    public String getVisualNameSelf() {
        String name = super.getVisualNameSelf();
        if (name == null || name.trim().equals("")) {
            return "Install File: <No name specified>";
        }
        return name;
    }
}
