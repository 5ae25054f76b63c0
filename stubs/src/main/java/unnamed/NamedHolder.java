// Stands in for InstallAnywhere's NamedHolder: a component that holds a name.
package unnamed;

public interface NamedHolder {
}
