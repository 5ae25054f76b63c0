// Stands in for InstallAnywhere's UserMagicFolder1MF: user-defined magic folder 1.
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder1MF extends UserMagicFolder {
}
