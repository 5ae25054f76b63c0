// Stands in for InstallAnywhere's BaseDialog: what every installer dialog offers.
package unnamed;

public interface BaseDialog {
    public void show();
    public void setVisible(boolean visible);
}
