/*
 * Exercises the install engine in two ways. One way calls Main.run with variable assignments and
 * an archive path, then checks the exit code, where 0 means success and 1 means failure. The other
 * builds an Installer tree by hand: a GhostDirectory root on folder 155 holding actions, run with
 * install(). Results are read from disk, from the newest entries of the shared IAStatusLog, and
 * from the install info manager's entries. VariableManager and IAStatusLog are process-wide
 * singletons, so a test sets any extra variable back to null when done, and it must slice the
 * status log to its own run.
 */
package com.zerog.ia.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.None;
import com.zerog.ia.installer.actions.RenameFileAction;
import com.zerog.ia.installer.events.EndEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.VariableManager;
import unnamed.ZeroGPieceListener;
import unnamed.ZeroGProgressEvent;
import unnamed.ZeroGStatusEvent;

class InstallEngineTest {
    /**
     * JUnit makes a fresh folder for each test and removes it afterwards, so "Maple" under it
     * never exists at the start of a test.
     */
    @TempDir
    File tmp;

    /**
     * Missing parent folders are made first, so a nested path such as dir/old/a.txt works on an
     * empty temp folder; an existing file is overwritten.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    /**
     * Decodes as UTF-8 to match how write and archive encode their text.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    // an archive with nested folders, files, a .jar entry and an empty folder
    private File archive() throws Exception {
        File zip = new File(tmp, "product.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // A name ending in "/" becomes a folder entry with no bytes; every other entry holds
        // "content of " plus its own name, so an installed file's text shows which entry it came
        // from.
        String[] names = {"app/", "app/readme.txt", "app/empty/", "app/lib/deep/numbers.txt", "app/lib/tool.jar",
            "docs/notes.md"};
        for (int i = 0; i < names.length; i++) {
            out.putNextEntry(new ZipEntry(names[i]));
            if (!names[i].endsWith("/")) {
                out.write(("content of " + names[i]).getBytes("UTF-8"));
            }
        }
        // Closing writes the zip's central directory; without it the archive could not be opened
        // by the installer.
        out.close();
        return zip;
    }

    /**
     * The install folder and product name always come first, and the caller's arguments follow in
     * order, so callers pass any extra variable before the archive path.
     */
    private static int run(String dir, String... more) {
        Vector args = new Vector();
        args.addElement("USER_INSTALL_DIR=" + dir);
        args.addElement("PRODUCT_NAME=Maple");
        for (int i = 0; i < more.length; i++) {
            args.addElement(more[i]);
        }
        return new Main().run((String[]) args.toArray(new String[0]));
    }

    // the last statuses logged, as report lines
    private static String lastStatuses(int count) {
        // Starts at size minus count, clamped to 0: with 10 statuses and count 3 it renders
        // entries 7, 8 and 9, and a count of 0 gives an empty string.
        Vector statuses = IAStatusLog.getInstance().getStatuses();
        StringBuffer text = new StringBuffer();
        for (int i = Math.max(0, statuses.size() - count); i < statuses.size(); i++) {
            text.append(((IAStatus) statuses.elementAt(i)).getReportLines()).append('\n');
        }
        return text.toString();
    }

    // an installer whose install folder (magic folder 155) is dir, holding a GhostDirectory on it
    private static GhostDirectory installTree(Installer installer, File dir) {
        // The variable is written to the shared VariableManager and stays set until a later test
        // overwrites it.
        VariableManager.getInstance().setVariable("USER_INSTALL_DIR", dir.getPath());
        GhostDirectory root = new GhostDirectory();
        root.setDestinationFolder(155);
        // The root only becomes a visual child of the installer; it is not given an install parent
        // as pieces passed to add are.
        installer.addVisualChild(root);
        return root;
    }

    /**
     * Links a piece both ways: into the visual tree under parent, and to the installer as its
     * install parent.
     */
    private static void add(InstallPiece parent, InstallPiece piece, Installer installer) {
        parent.addVisualChild(piece);
        piece.addInstallParent(installer);
    }

    @Test
    void installsAnArchiveFromTheInstallerStart() throws Exception {
        File dir = new File(tmp, "Maple");
        // The install folder does not exist beforehand, so the install has to create it along with
        // every nested folder.
        assertEquals(0, run(dir.getPath(), archive().getPath()));
        assertEquals("content of app/readme.txt", read(new File(dir, "app/readme.txt")));
        assertEquals("content of app/lib/deep/numbers.txt", read(new File(dir, "app/lib/deep/numbers.txt")));
        assertEquals("content of app/lib/tool.jar", read(new File(dir, "app/lib/tool.jar")));
        assertEquals("content of docs/notes.md", read(new File(dir, "docs/notes.md")));
        // The "app/empty/" entry has no files under it, yet it must still appear as an empty
        // folder.
        assertTrue(new File(dir, "app/empty").isDirectory());
        assertEquals(0, new File(dir, "app/empty").list().length);
    }

    @Test
    void anInstallFolderThatIsAFileEndsWithTheActionsErrors() throws Exception {
        File file = new File(tmp, "Maple");
        write(file, "a file");
        // The log size is taken before the run so that only the statuses this run adds are
        // rendered below.
        int first = IAStatusLog.getInstance().getStatuses().size();
        assertEquals(1, run(file.getPath(), archive().getPath()));
        assertEquals("a file", read(file));
        String statuses = lastStatuses(IAStatusLog.getInstance().getStatuses().size() - first);
        assertTrue(statuses.contains("(Not a directory)"), statuses);
        // The first folder the archive needs, app, is reported under the file's path, and the file
        // keeps its text.
        assertTrue(statuses.contains("FATAL ERROR - Could not create directory " + file + "/app"), statuses);
        // only the disk space and the install folder itself (it exists) are successful
        assertEquals(2, statuses.split("Status: SUCCESSFUL").length - 1, statuses);
    }

    @Test
    void anArchiveThatCannotBeOpenedWritesNothing() throws Exception {
        File dir = new File(tmp, "Maple");
        // The folder is made first so that list() returns an empty array rather than null when
        // nothing is written.
        dir.mkdir();
        assertEquals(1, run(dir.getPath(), new File(tmp, "nosuch.zip").getPath()));
        assertEquals(0, dir.list().length);
    }

    @Test
    void tooLittleSpaceStopsTheInstall() throws Exception {
        File dir = new File(tmp, "Maple");
        // Run fails with 1 and the install folder is never created, so the check happens before
        // anything is written.
        assertEquals(1, run(dir.getPath(), "DEVELOPER_DISK_SPACE_ADDITIONAL=999999999999999999", archive().getPath()));
        assertFalse(dir.exists());
        assertTrue(lastStatuses(1).contains("Required Disk Space: 1,000,000,000,000,"), lastStatuses(1));
        // Arguments land in the shared VariableManager, so the huge extra space is cleared here to
        // keep it from failing later tests.
        VariableManager.getInstance().setVariable("DEVELOPER_DISK_SPACE_ADDITIONAL", null);
    }

    @Test
    void theDiskSpaceCheckCanBeTurnedOff() throws Exception {
        File dir = new File(tmp, "Maple");
        // With the check set to OFF, the same huge extra space no longer stops the install.
        VariableManager.getInstance().setVariable("CHECK_DISK_SPACE", "OFF");
        try {
            assertEquals(0, run(dir.getPath(), "DEVELOPER_DISK_SPACE_ADDITIONAL=999999999999999999",
                    archive().getPath()));
        } finally {
            // Both variables are cleared in finally, so even a failed assertion leaves no setting
            // behind for later tests.
            VariableManager.getInstance().setVariable("CHECK_DISK_SPACE", null);
            VariableManager.getInstance().setVariable("DEVELOPER_DISK_SPACE_ADDITIONAL", null);
        }
        assertTrue(new File(dir, "docs/notes.md").isFile());
    }

    @Test
    void theActionsRecordWhatTheyInstalledInTheInstallLog() throws Exception {
        File dir = new File(tmp, "Maple");
        Installer installer = new Installer();
        // The archive the hand-built pieces take their contents from.
        installer.setZipFileName(archive().getPath());
        InstallDirectory docs = new InstallDirectory();
        docs.setDestinationName("docs");
        add(installTree(installer, dir), docs, installer);
        InstallFile notes = new InstallFile();
        notes.setDestinationName("notes.md");
        // Source path and name pick the archive entry docs/notes.md.
        notes.setSourcePath("docs");
        notes.setSourceName("notes.md");
        add(docs, notes, installer);
        installer.install();
        Vector log = installer.getInstallInfoManager().getEntries();
        assertTrue(log.contains(InstallDirectory.class.getName() + " true false " + dir.getPath()), log.toString());
        assertTrue(log.contains(InstallDirectory.class.getName() + " true false " + dir.getPath() + "/docs"), log.toString());
        // Each log entry is the class name, "true", then "false" for a folder or a byte count for
        // a file, then the path; 24 is the length of "content of docs/notes.md" (11 plus 13
        // characters).
        assertTrue(log.contains(InstallFile.class.getName() + " true 24 " + dir.getPath() + "/docs/notes.md"), log.toString());
    }

    @Test
    void deleteRenameNoneAndBillboardRunThroughTheEngine() throws Exception {
        File dir = new File(tmp, "Maple");
        write(new File(dir, "old/a.txt"), "a");
        write(new File(dir, "from.txt"), "from");
        write(new File(dir, "to.txt"), "to");
        Installer installer = new Installer();
        GhostDirectory root = installTree(installer, dir);
        Delete delete = new Delete();
        delete.setFileToDelete(new File(dir, "old").getPath());
        add(root, delete, installer);
        RenameFileAction rename = new RenameFileAction();
        rename.setPaths(new File(dir, "from.txt").getPath(), new File(dir, "to.txt").getPath());
        add(root, rename, installer);
        None none = new None();
        add(root, none, installer);
        Billboard billboard = new Billboard();
        // The Billboard hangs directly off the installer rather than the install folder.
        add(installer, billboard, installer);
        installer.install();

        assertFalse(new File(dir, "old").exists());
        assertFalse(new File(dir, "from.txt").exists());
        assertEquals("from", read(new File(dir, "to.txt")));
        String statuses = lastStatuses(3);
        // None and RenameFile are among the last three statuses, while Delete is fourth from the
        // end.
        assertTrue(statuses.contains("Install Action:           Nothing, "), statuses);
        assertTrue(statuses.contains("Install Action:           RenameFile"), statuses);
        assertTrue(lastStatuses(4).contains("Install Action:           Delete File/Folder"), lastStatuses(4));
        // A Billboard placed in the installer's tree passes its rules; a new one attached to
        // nothing does not.
        assertTrue(billboard.checkRules());
        assertFalse(new Billboard().checkRules());
    }

    @Test
    void aRenameWithoutItsSourceKeepsTheTarget() throws Exception {
        File dir = new File(tmp, "Maple");
        write(new File(dir, "to.txt"), "to");
        Installer installer = new Installer();
        RenameFileAction rename = new RenameFileAction();
        rename.setPaths(new File(dir, "from.txt").getPath(), new File(dir, "to.txt").getPath());
        add(installTree(installer, dir), rename, installer);
        installer.install();
        // With no from.txt to move, to.txt keeps its own contents.
        assertEquals("to", read(new File(dir, "to.txt")));
    }

    @Test
    void aListenerRemovedFromPiecesOfABaseTypeHearsNoMore() throws Exception {
        final Vector heard = new Vector();
        ZeroGPieceListener listener = new ZeroGPieceListener() {
            public void handleEvent(ZeroGStatusEvent event) {
            }

            public void handleEvent(ZeroGProgressEvent event) {
            }

            public void handleEvent(EndEvent event) {
                heard.addElement(event.getSource());
            }
        };
        Installer installer = new Installer();
        None none = new None();
        add(installTree(installer, new File(tmp, "Maple")), none, installer);
        // Registered for the base type Action, the listener still hears the None piece.
        installer.addListenerToPiecesOfType(Action.class, listener);
        installer.install();
        assertTrue(heard.contains(none), heard.toString());
        heard.clear();
        // Removing by the same base type stops all delivery, so the second install reports no end
        // events.
        installer.removeListenerFromPiecesOfType(Action.class, listener);
        installer.install();
        assertEquals(0, heard.size(), heard.toString());
    }

    @Test
    void deleteFollowsItsTargetUntilTheTargetLeavesTheTree() throws Exception {
        File dir = new File(tmp, "Maple");
        write(new File(dir, "target.txt"), "t");
        Installer installer = new Installer();
        GhostDirectory root = installTree(installer, dir);
        InstallFile target = new InstallFile();
        target.setDestinationName("target.txt");
        // The target is only added to the visual tree, with no install parent.
        root.addVisualChild(target);
        Delete delete = new Delete();
        // Delete is given the action whose destination it removes, not a path.
        delete.setTargetAction(target);
        add(root, delete, installer);
        installer.install();
        assertFalse(new File(dir, "target.txt").exists());

        target.removeFromTrees();
        // Once the target leaves the trees, the Delete drops its reference to it.
        assertEquals(null, delete.getTargetAction());
    }

    @Test
    void aFailingActionFailsTheActionsBeneathIt() throws Exception {
        File dir = new File(tmp, "Maple");
        Installer installer = new Installer();
        GhostDirectory root = installTree(installer, dir);
        RenameFileAction rename = new RenameFileAction();
        // No paths are set on this rename, so it fails, and the None beneath it is reported as an
        // error naming its parent.
        add(root, rename, installer);
        add(rename, new None(), installer);
        installer.install();
        String statuses = lastStatuses(2);
        assertTrue(statuses.contains("Status: ERROR"), statuses);
        assertTrue(statuses.contains("Install Parent 'RenameFile' failed!"), statuses);
    }

    @Test
    void aFolderCannotReplaceAFile() throws Exception {
        File dir = new File(tmp, "Maple");
        // docs already exists as a plain file where the folder should go.
        write(new File(dir, "docs"), "a file");
        Installer installer = new Installer();
        InstallDirectory docs = new InstallDirectory();
        docs.setDestinationName("docs");
        add(installTree(installer, dir), docs, installer);
        add(docs, new None(), installer);
        installer.install();
        String statuses = lastStatuses(2);
        assertTrue(statuses.contains("FATAL ERROR - Cannot replace existing file with a directory"), statuses);
        assertTrue(statuses.contains("Install Parent Directory 'docs' failed!"), statuses);
        // Called on its own, the folder's install throws for the same reason.
        assertThrows(Exception.class, docs::install);
    }
}
