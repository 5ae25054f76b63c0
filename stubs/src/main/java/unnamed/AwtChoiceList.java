// Stands in for InstallAnywhere's AwtChoiceList: an AWT drop-down list.
package unnamed;

import java.awt.Choice;

public class AwtChoiceList extends Choice implements ChoiceList {
}
