// Stands in for InstallAnywhere's GUIAccess service.
package com.zerog.ia.api.pub;

import java.awt.Frame;

public interface GUIAccess {
    public Frame getFrame();
}
