// Stands in for InstallAnywhere's UserMagicFolder: a magic folder the installer's project defines.
package com.zerog.ia.installer.util.magicfolders;

public abstract class UserMagicFolder extends MagicFolder {
}
