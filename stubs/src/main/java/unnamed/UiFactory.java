// Stands in for InstallAnywhere's UiFactory: the UI component factory's type.
package unnamed;

public interface UiFactory {
}
