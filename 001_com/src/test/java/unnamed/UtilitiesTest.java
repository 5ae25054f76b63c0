package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.installer.Billboard;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.util.ZipLayer;
import com.zerog.ia.platform.Sys;
import com.zerog.util.ZipEngine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

// the library parts that serve the installer builder, each played from its caller's side
class UtilitiesTest {
    @TempDir
    File dir;

    private static Document parse(Object xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return xml instanceof File ? factory.newDocumentBuilder().parse((File) xml)
                : factory.newDocumentBuilder().parse(new ByteArrayInputStream((byte[]) xml));
    }

    @Test
    void xmlTreeNodeWritesXmlThatParses() throws Exception {
        XMLTreeNode root = new XMLTreeNode("registry");
        root.setEncoding("UTF-8");
        root.addDoctype("registry", "SYSTEM", "\"registry.dtd\"");
        XMLTreeNode component = root.createChild("component", null);
        // a name that is no XML name is written with its bad characters replaced
        component.addAttribute("bad name", "a < b & \"c\"");
        component.createChild("resource", "maple.mla");
        // text beyond Latin-1 is written in the declared encoding
        component.createChild("title", "Maple \u2013 \u65e5\u672c");

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        root.writeNode(stream, 0, true);
        File file = new File(dir, "registry.xml");
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        root.writeNode(out, 0, true);
        out.close();

        Document[] documents = { parse(stream.toByteArray()), parse(file) };
        for (int i = 0; i < documents.length; i++) {
            Element written = (Element) documents[i].getElementsByTagName("component").item(0);
            assertEquals("a < b & \"c\"", written.getAttribute("bad_name"));
            assertEquals("maple.mla", written.getElementsByTagName("resource").item(0).getTextContent());
            assertEquals("registry", documents[i].getDoctype().getName());
            assertEquals("Maple \u2013 \u65e5\u672c", written.getElementsByTagName("title").item(0).getTextContent());
        }
    }

    @Test
    void platformNamesThisMachine() {
        assertEquals("Linux", System.getProperty("os.name"));
        assertSame(OperatingSystem.linux, OperatingSystem.getCurrent());
        assertSame(Platform.unix, Platform.current);
        assertTrue(Platform.isUnix && !Platform.isWindows && !Platform.isMacintosh);
    }

    @Test
    void platformNamesLaterWindowsAndMacOsX() throws Exception {
        String[][] systems = { {"Windows 10", "10.0", "Windows Platform"}, {"Mac OS X", "10.15.7", "Macintosh Platform"} };
        String name = System.getProperty("os.name");
        String version = System.getProperty("os.version");
        try {
            for (int i = 0; i < systems.length; i++) {
                System.setProperty("os.name", systems[i][0]);
                System.setProperty("os.version", systems[i][1]);
                // a fresh loader, so the classes name the system again
                ClassLoader loader = new URLClassLoader(
                    new URL[] {Platform.class.getProtectionDomain().getCodeSource().getLocation()}, null);
                assertEquals(systems[i][2], String.valueOf(loader.loadClass("unnamed.Platform").getField("current").get(null)));
            }
        } finally {
            System.setProperty("os.name", name);
            System.setProperty("os.version", version);
        }
    }

    @Test
    void shuffleIntoKeepsTheElementsOutsideItsRange() {
        String[] items = {"a", "b", "c", "d", "e"};
        ZeroGUtil.shuffleInto(7L, items, 2, 4);
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(items).subList(0, 2));
        String[] shuffled = {items[2], items[3], items[4]};
        Arrays.sort(shuffled);
        assertEquals(Arrays.asList("c", "d", "e"), Arrays.asList(shuffled));
    }

    private File write(String path, String text) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    // an archive of other files, for the builder to copy in
    private File otherArchive(String[] names) throws Exception {
        File zip = new File(dir, "other.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        for (int i = 0; i < names.length; i++) {
            out.putNextEntry(new ZipEntry(names[i]));
            out.write(("copied " + names[i]).getBytes("UTF-8"));
        }
        out.close();
        return zip;
    }

    @Test
    void piecesAndAnArchiveZipIntoAnInstallerArchiveThatInstallsBack() throws Exception {
        write("project/docs/readme.txt", "read me");
        write("project/top.txt", "top");
        Installer installer = new Installer();
        InstallDirectory docs = new InstallDirectory();
        docs.setSourceName("docs");
        docs.setDestinationName("docs");
        InstallFile readme = new InstallFile();
        readme.setSourcePath("docs");
        readme.setSourceName("readme.txt");
        docs.addVisualChild(readme);
        installer.addVisualChild(docs);
        InstallFile top = new InstallFile();
        top.setSourcePath("");
        top.setSourceName("top.txt");
        installer.addVisualChild(top);
        installer.addVisualChild(new Billboard());

        File archive = new File(dir, "build/product.zip");
        ZipEngine engine = new ZipEngine(archive.getPath());
        engine.copyZipFile(otherArchive(new String[] {"lib/tool.sh"}).getPath());
        installer.zipTo(new ZipLayer(engine, new File(dir, "project").getPath()), null);
        engine.finish();

        String billboard = "com/zerog/ia/installer/images/billboardImage.gif";
        ZipFile zip = new ZipFile(archive);
        assertEquals(ZipEntry.DEFLATED, zip.getEntry("top.txt").getMethod());
        assertEquals(ZipEntry.STORED, zip.getEntry(billboard).getMethod());
        assertTrue(zip.getEntry("docs/").isDirectory());
        zip.close();

        File installed = new File(dir, "installed");
        assertEquals(0, new Main().run(new String[] {"USER_INSTALL_DIR=" + installed, "PRODUCT_NAME=Maple",
            archive.getPath()}));
        assertEquals("read me", read(new File(installed, "docs/readme.txt")));
        assertEquals("top", read(new File(installed, "top.txt")));
        assertEquals("copied lib/tool.sh", read(new File(installed, "lib/tool.sh")));
        assertTrue(Arrays.equals(Files.readAllBytes(new File(installed, billboard).toPath()),
                getClass().getClassLoader().getResourceAsStream(billboard).readAllBytes()));
    }

    @Test
    void zipEngineRefusesADuplicateEntryUnlessToldNot() throws Exception {
        File file = write("a.txt", "first");
        File archive = new File(dir, "out.zip");
        ZipEngine engine = new ZipEngine(archive.getPath());
        engine.addFile(file.getPath(), 0, "", "a.txt");
        assertThrows(ZipFormatException.class, () -> engine.addFile(file.getPath(), 8, "", "a.txt"));
        engine.strictDuplicates = false;
        engine.copyZipFile(otherArchive(new String[] {"a.txt", "b.txt"}).getPath());
        engine.finish();

        ZipFile zip = new ZipFile(archive);
        assertEquals(2, zip.size());
        assertEquals("first", new String(zip.getInputStream(zip.getEntry("a.txt")).readAllBytes(), "UTF-8"));
        assertEquals("copied b.txt", new String(zip.getInputStream(zip.getEntry("b.txt")).readAllBytes(), "UTF-8"));
        zip.close();
    }

    // whether this process holds the file open
    private static boolean isOpen(File file) throws Exception {
        File[] fds = new File("/proc/self/fd").listFiles();
        for (int i = 0; i < fds.length; i++) {
            try {
                if (Files.readSymbolicLink(fds[i].toPath()).equals(file.toPath().toRealPath())) {
                    return true;
                }
            } catch (IOException e) {
                // closed meanwhile
            }
        }
        return false;
    }

    @Test
    void zipEngineStoresAStreamThatIsNoFileAndLeavesNoFileOpen() throws Exception {
        File a = write("a.txt", "file a");
        File b = write("b.txt", "file b");
        File archive = new File(dir, "out.zip");
        ZipEngine engine = new ZipEngine(archive.getPath());
        engine.addFile(a.getPath(), 0, "", "a.txt");
        engine.addResource(dir.getPath(), b.getPath(), 0);
        assertFalse(isOpen(a));
        assertFalse(isOpen(b));
        engine.addStream("notes.txt", new ByteArrayInputStream("in memory".getBytes("UTF-8")), 0);
        engine.finish();
        ZipFile zip = new ZipFile(archive);
        assertEquals("in memory", new String(zip.getInputStream(zip.getEntry("notes.txt")).readAllBytes(), "UTF-8"));
        assertEquals("file b", new String(zip.getInputStream(zip.getEntry("b.txt")).readAllBytes(), "UTF-8"));
        zip.close();

        // a full disk: the caller hears of it
        ZipEngine full = new ZipEngine("/dev/full");
        assertThrows(IOException.class, () -> full.addResource(dir.getPath(), a.getPath(), 0));
    }

    @Test
    void aPieceThatCannotBeZippedFailsTheBuild() throws Exception {
        Installer installer = new Installer();
        // the uninstaller's Windows files are not among this machine's resources
        installer.addVisualChild(new InstallUninstaller());
        ZipEngine engine = new ZipEngine(new File(dir, "product.zip").getPath());
        assertThrows(Exception.class, () -> installer.zipTo(new ZipLayer(engine, dir.getPath()), null));
    }

    @Test
    void sysFindsFilesAndStartsAProcessOnThisMachine() throws Exception {
        write("tree/x.txt", "");
        write("tree/a/b/x.txt", "");
        write("tree/a/y.txt", "");
        int flags = ZeroGUtil.platformFlags;
        // no native library here: the pure-Java side
        ZeroGUtil.platformFlags |= 8;
        try {
            assertEquals(System.getProperty("java.io.tmpdir"), Sys.getSpecialFolder(Sys.MACOS_TEMPORARY_FOLDER));
            String tree = new File(dir, "tree").getPath();
            String[] found = Sys.findFiles(tree, "x.txt\u0001y.txt", true);
            Arrays.sort(found);
            assertEquals(Arrays.asList(tree + "/a/b/x.txt", tree + "/a/y.txt", tree + "/x.txt"), Arrays.asList(found));
            assertEquals(Arrays.asList(tree + "/x.txt"), Arrays.asList(Sys.findFiles(tree, "x.txt", false)));
            assertNull(Sys.findFiles(tree, "z.txt", true));
            assertTrue(Arrays.asList(Sys.getAllHardDrives()).contains("/"));

            Sys.startProcess(new PlatformFile("/bin/sh"), new String[] {"-c", "echo started > out.txt"}, tree, true);
            assertEquals("started\n", read(new File(tree, "out.txt")));
        } finally {
            ZeroGUtil.platformFlags = flags;
        }
    }
}
