// Stands in for InstallAnywhere's Rule: a condition on the piece that holds it.
package com.zerog.ia.installer;

import java.util.Hashtable;

public abstract class Rule extends InstallPiece {
    public InstallPiece container;

    public void setContainer(InstallPiece container) {
        this.container = container;
    }

    public abstract boolean checkSelf(Hashtable hashtable);
}
