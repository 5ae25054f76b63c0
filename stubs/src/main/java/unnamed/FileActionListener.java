// Stands in for InstallAnywhere's FileActionListener: hears what a file action did.
package unnamed;

import java.util.EventListener;

public interface FileActionListener extends EventListener {
    void fileActionPerformed(FileActionEvent event);

    void fileActionStatusChanged(FileActionStatusEvent event);
}
