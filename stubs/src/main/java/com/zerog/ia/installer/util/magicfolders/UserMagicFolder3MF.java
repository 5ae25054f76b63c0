// Stands in for InstallAnywhere's UserMagicFolder3MF: user-defined magic folder 3.
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder3MF extends UserMagicFolder {
}
