// Stands in for InstallAnywhere's ZeroGListenerMulticaster: passes a piece's events to two listeners.
package unnamed;

import com.zerog.ia.installer.events.EndEvent;

public class ZeroGListenerMulticaster implements ZeroGPieceListener {
    private ZeroGPieceListener a;
    private ZeroGPieceListener b;

    private ZeroGListenerMulticaster(ZeroGPieceListener a, ZeroGPieceListener b) {
        this.a = a;
        this.b = b;
    }

    public static ZeroGPieceListener add(ZeroGPieceListener a, ZeroGPieceListener b) {
        return a == null ? b : b == null ? a : new ZeroGListenerMulticaster(a, b);
    }

    public static ZeroGPieceListener remove(ZeroGPieceListener from, ZeroGPieceListener old) {
        if (from == old || from == null) {
            return null;
        }
        if (from instanceof ZeroGListenerMulticaster) {
            ZeroGListenerMulticaster m = (ZeroGListenerMulticaster) from;
            return add(remove(m.a, old), remove(m.b, old));
        }
        return from;
    }

    public void handleEvent(ZeroGStatusEvent event) {
        a.handleEvent(event);
        b.handleEvent(event);
    }

    public void handleEvent(ZeroGProgressEvent event) {
        a.handleEvent(event);
        b.handleEvent(event);
    }

    public void handleEvent(EndEvent event) {
        a.handleEvent(event);
        b.handleEvent(event);
    }
}
