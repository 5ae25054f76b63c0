// Stands in for InstallAnywhere's AwtOptionSet: a group of AWT options, one selected at a time.
package unnamed;

import java.awt.CheckboxGroup;

public class AwtOptionSet extends CheckboxGroup implements OptionSet {
}
