// Stands in for InstallAnywhere's SwingOptionSet: a group of Swing options, one selected at a time.
package unnamed;

import javax.swing.ButtonGroup;

public class SwingOptionSet extends ButtonGroup implements OptionSet {
}
