// Stands in for InstallAnywhere's MBDecoderFactory: a MacBinary decoder that writes the data fork.
package com.zerog.common.io.codecs.macbinary;

import com.zerog.common.io.codecs.Decoder;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MBDecoderFactory implements Decoder {
    private InputStream source;

    public static Decoder createDecoder() {
        return new MBDecoderFactory();
    }

    public void setSource(InputStream source) {
        this.source = source;
    }

    public File decode(String dir) throws IOException {
        return decode(dir, null);
    }

    // the 128-byte header holds the name (byte 1 its length) and the data fork's length (bytes 83-86)
    public File decode(String dir, String name) throws IOException {
        DataInputStream in = new DataInputStream(source);
        byte[] header = new byte[128];
        in.readFully(header);
        if (name == null) {
            name = new String(header, 2, header[1] & 0xff, "ISO-8859-1");
        }
        int length = ((header[83] & 0xff) << 24) | ((header[84] & 0xff) << 16) | ((header[85] & 0xff) << 8)
                | (header[86] & 0xff);
        byte[] data = new byte[length];
        in.readFully(data);
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
        return file;
    }
}
