// Stands in for InstallAnywhere's EndEvent: a piece has installed itself.
package com.zerog.ia.installer.events;

import unnamed.ZeroGPieceEvent;

public class EndEvent extends ZeroGPieceEvent {
    public EndEvent(Object source) {
        super(source);
    }
}
