// Stands in for InstallAnywhere's IAStatusLog: the status of every install action, in order.
package com.zerog.ia.installer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import unnamed.VariableManager;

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

    // the status log's file, in the install folder
    public String getLogFilename() {
        return VariableManager.getInstance().substitute("$USER_INSTALL_DIR$$/$$PRODUCT_NAME$_InstallLog.log");
    }

    // writes every status's report to the log's file
    public synchronized void writeLog() {
        try {
            PrintWriter out = new PrintWriter(new FileOutputStream(getLogFilename()));
            for (int i = 0; i < statuses.size(); i++) {
                Vector lines = ((IAStatus) statuses.elementAt(i)).getReportLines();
                for (int j = 0; j < lines.size(); j++) {
                    out.println(lines.elementAt(j));
                }
            }
            out.close();
        } catch (IOException e) {
            System.err.println("IAStatusLog: " + e);
        }
    }

    public Vector getStatuses() {
        return statuses;
    }
}
