// Stands in for InstallAnywhere's UserMagicFolder2MF: user-defined magic folder 2.
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder2MF extends UserMagicFolder {
}
