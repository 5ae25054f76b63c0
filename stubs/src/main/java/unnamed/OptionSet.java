// Stands in for InstallAnywhere's OptionSet: a group of exclusive options.
package unnamed;

public interface OptionSet {
}
