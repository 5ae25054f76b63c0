// Stands in for InstallAnywhere's UserMagicFolder4MF: user-defined magic folder 4.
package com.zerog.ia.installer.util.magicfolders;

public class UserMagicFolder4MF extends UserMagicFolder {
}
