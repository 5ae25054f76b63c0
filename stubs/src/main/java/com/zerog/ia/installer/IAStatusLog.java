// Stands in for InstallAnywhere's IAStatusLog: the status of every install action, in order.
package com.zerog.ia.installer;

import java.util.Vector;

public class IAStatusLog {
    private static IAStatusLog instance;

    private Vector statuses = new Vector();

    public static synchronized IAStatusLog getInstance() {
        if (instance == null) {
            instance = new IAStatusLog();
        }
        return instance;
    }

    public synchronized void addStatus(IAStatus status) {
        if (status != null) {
            statuses.addElement(status);
        }
    }

    public Vector getStatuses() {
        return statuses;
    }
}
