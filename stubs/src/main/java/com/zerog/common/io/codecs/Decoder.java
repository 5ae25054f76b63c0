// Stands in for InstallAnywhere's Decoder: writes a file from an encoded stream.
package com.zerog.common.io.codecs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface Decoder {
    void setSource(InputStream source);

    File decode(String dir) throws IOException;

    File decode(String dir, String name) throws IOException;
}
