// Stands in for InstallAnywhere's ItemSelector: a list the user picks items from.
package unnamed;

public interface ItemSelector {
}
