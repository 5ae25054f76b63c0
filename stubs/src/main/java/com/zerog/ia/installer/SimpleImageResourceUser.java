// Stands in for InstallAnywhere's SimpleImageResourceUser: a piece that shows one image.
package com.zerog.ia.installer;

public interface SimpleImageResourceUser {
}
