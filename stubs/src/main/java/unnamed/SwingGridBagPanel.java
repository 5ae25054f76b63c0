// Stands in for InstallAnywhere's SwingGridBagPanel: the Swing grid-bag panel.
package unnamed;

public class SwingGridBagPanel extends SwingPanel implements GridBagContainer {
}
