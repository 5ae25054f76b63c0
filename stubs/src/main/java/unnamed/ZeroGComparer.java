// Stands in for InstallAnywhere's ZeroGComparer.
package unnamed;

public interface ZeroGComparer {
    public int compare(Object first, Object second);
}
