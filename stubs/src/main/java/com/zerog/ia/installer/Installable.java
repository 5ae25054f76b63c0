// Stands in for InstallAnywhere's Installable: a piece that installs.
package com.zerog.ia.installer;

public interface Installable {
    void install() throws Exception;
}
