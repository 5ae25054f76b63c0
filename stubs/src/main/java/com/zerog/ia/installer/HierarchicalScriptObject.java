// Stands in for InstallAnywhere's HierarchicalScriptObject: a piece of the install tree.
package com.zerog.ia.installer;

public interface HierarchicalScriptObject extends ScriptObject {
}
