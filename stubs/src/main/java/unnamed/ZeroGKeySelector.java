// Stands in for InstallAnywhere's ZeroGKeySelector: the sort key of an object.
package unnamed;

public interface ZeroGKeySelector {
    public String getKey(Object object);
}
