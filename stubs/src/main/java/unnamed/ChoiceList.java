// Stands in for InstallAnywhere's ChoiceList: a drop-down list.
package unnamed;

public interface ChoiceList {
}
