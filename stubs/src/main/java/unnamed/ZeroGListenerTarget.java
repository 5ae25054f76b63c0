// Stands in for InstallAnywhere's ZeroGListenerTarget: a piece that takes listeners.
package unnamed;

import com.zerog.ia.installer.exceptions.ListenerUnknownException;

import java.util.EventListener;

public interface ZeroGListenerTarget {
    void addListener(EventListener listener) throws ListenerUnknownException;

    void removeListener(EventListener listener) throws ListenerUnknownException;

    void addListenerToPiecesOfType(Class cls, EventListener listener) throws ListenerUnknownException;

    void removeListenerFromPiecesOfType(Class cls, EventListener listener) throws ListenerUnknownException;
}
