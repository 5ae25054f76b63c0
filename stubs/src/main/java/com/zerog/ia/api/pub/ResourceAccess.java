// Stands in for InstallAnywhere's ResourceAccess: the installer's resources, as custom code sees them.
package com.zerog.ia.api.pub;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public interface ResourceAccess {
    public URL getResource(String resourceName);
    public File getTempDirectory() throws IOException;
    public File saveURLContentToFile(URL url) throws IOException;
}
