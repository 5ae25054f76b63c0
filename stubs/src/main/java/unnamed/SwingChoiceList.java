// Stands in for InstallAnywhere's SwingChoiceList: a Swing drop-down list.
package unnamed;

import javax.swing.JComboBox;

public class SwingChoiceList extends JComboBox implements ChoiceList {
}
