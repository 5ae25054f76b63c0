// Stands in for InstallAnywhere's JarBuilder: writes the uninstaller's jar from the entries of the jars it is
// given, its manifests merged into one, the extra resources, and the classes added for it (the custom code).
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

public class JarBuilder {
    // classes the running install carries into the uninstaller, with their inner classes
    private static Vector classes = new Vector();

    public String mainClass;

    private OutputStream output;
    private File[] jars;
    private InputStream[] manifests;
    private String[] extras;
    private Hashtable written = new Hashtable();

    public JarBuilder(OutputStream output, File[] jars, InputStream[] manifests, String[] extras) {
        this.output = output;
        this.jars = jars;
        this.manifests = manifests;
        this.extras = extras;
    }

    public static void addClass(Class cls) {
        if (!classes.contains(cls)) {
            classes.addElement(cls);
        }
    }

    public void build() throws IOException {
        Manifest manifest = new Manifest();
        for (int i = 0; manifests != null && i < manifests.length; i++) {
            if (manifests[i] != null) {
                manifest.read(manifests[i]);
            }
        }
        if (manifest.getMainAttributes().getValue(Attributes.Name.MANIFEST_VERSION) == null) {
            manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        }
        if (mainClass != null) {
            manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, mainClass);
        }
        JarOutputStream jar = new JarOutputStream(output, manifest);
        written.put(JarFile.MANIFEST_NAME, "");
        for (int i = 0; jars != null && i < jars.length; i++) {
            JarFile source = new JarFile(jars[i]);
            for (Enumeration e = source.entries(); e.hasMoreElements(); ) {
                JarEntry entry = (JarEntry) e.nextElement();
                if (!entry.isDirectory()) {
                    put(jar, entry.getName(), source.getInputStream(entry));
                }
            }
            source.close();
        }
        for (int i = 0; extras != null && i < extras.length; i++) {
            if (extras[i] != null && !extras[i].equals("")) {
                put(jar, extras[i].replace('\\', '/'), ZeroGUtil.openResource(extras[i], false));
            }
        }
        for (int i = 0; i < classes.size(); i++) {
            putClass(jar, (Class) classes.elementAt(i));
        }
        jar.finish();
    }

    // a class file and its inner classes, from the jar or folder that holds it
    private void putClass(JarOutputStream jar, Class cls) throws IOException {
        String name = cls.getName().replace('.', '/');
        URL url = cls.getClassLoader().getResource(name + ".class");
        if (url.getProtocol().equals("jar")) {
            JarFile source = ((JarURLConnection) url.openConnection()).getJarFile();
            for (Enumeration e = source.entries(); e.hasMoreElements(); ) {
                JarEntry entry = (JarEntry) e.nextElement();
                if (entry.getName().equals(name + ".class") || entry.getName().startsWith(name + "$")) {
                    put(jar, entry.getName(), source.getInputStream(entry));
                }
            }
        } else {
            File file = new File(url.getPath());
            String[] names = file.getParentFile().list();
            String simple = file.getName().substring(0, file.getName().length() - 6);
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(simple + ".class") || names[i].startsWith(simple + "$")) {
                    String entry = name.substring(0, name.lastIndexOf('/') + 1) + names[i];
                    put(jar, entry, cls.getClassLoader().getResourceAsStream(entry));
                }
            }
        }
    }

    // the first entry of a name is kept; a resource that is not found is left out
    private void put(JarOutputStream jar, String name, InputStream in) throws IOException {
        if (in == null || written.get(name) != null) {
            if (in != null) {
                in.close();
            }
            return;
        }
        written.put(name, "");
        jar.putNextEntry(new ZipEntry(name));
        ZeroGUtil.copyStream(in, jar);
        in.close();
        jar.closeEntry();
    }
}
