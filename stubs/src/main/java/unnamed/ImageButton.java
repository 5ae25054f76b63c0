// Stands in for InstallAnywhere's ImageButton: a button that shows an image.
package unnamed;

public interface ImageButton {
}
