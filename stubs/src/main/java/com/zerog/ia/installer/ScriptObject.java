// Stands in for InstallAnywhere's ScriptObject: an object of the installer project.
package com.zerog.ia.installer;

public interface ScriptObject {
}
