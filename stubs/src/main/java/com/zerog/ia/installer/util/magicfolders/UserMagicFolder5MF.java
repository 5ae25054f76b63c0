// Stands in for InstallAnywhere's UserMagicFolder5MF: user-defined magic folder 5.
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder5MF extends UserMagicFolder {
}
