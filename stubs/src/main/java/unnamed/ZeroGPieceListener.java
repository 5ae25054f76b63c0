// Stands in for InstallAnywhere's ZeroGPieceListener: hears a piece's status, progress and end.
package unnamed;

import com.zerog.ia.installer.events.EndEvent;

import java.util.EventListener;

public interface ZeroGPieceListener extends EventListener {
    void handleEvent(ZeroGStatusEvent event);

    void handleEvent(ZeroGProgressEvent event);

    void handleEvent(EndEvent event);
}
