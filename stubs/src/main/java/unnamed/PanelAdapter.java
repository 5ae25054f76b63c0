// Stands in for InstallAnywhere's PanelAdapter: the component that holds a panel proxy's panel.
package unnamed;

public interface PanelAdapter {
}
