// Stands in for InstallAnywhere's InstallWindow: the install window as a window.
package unnamed;

public interface InstallWindow {
    public void setTitle(String title);
    public void setVisible(boolean visible);
    public void setEnabled(boolean enabled);
}
