// Stands in for InstallAnywhere's ZeroGImages, which is ImageLoader.
package unnamed;

public class ZeroGImages extends ImageLoader {
}
