// Stands in for InstallAnywhere's PanelComponent: marks a component that is an install panel.
package unnamed;

public interface PanelComponent {
}
