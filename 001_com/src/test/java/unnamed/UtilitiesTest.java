package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;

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
    void zeroGafWritesXmlThatParses() throws Exception {
        ZeroGaf root = new ZeroGaf("registry");
        root.setEncoding("UTF-8");
        root.addDoctype("registry", "SYSTEM", "\"registry.dtd\"");
        ZeroGaf component = root.createChild("component", null);
        // a name that is no XML name is written with its bad characters replaced
        component.addAttribute("bad name", "a < b & \"c\"");
        component.createChild("resource", "maple.mla");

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
        }
    }

    @Test
    void platformNamesThisMachine() {
        assertEquals("Linux", System.getProperty("os.name"));
        assertSame(OperatingSystem.linux, OperatingSystem.getCurrent());
        assertSame(Platform.unix, Platform.current);
        assertTrue(Platform.isUnix && !Platform.isWindows && !Platform.isMacintosh);
    }
}
