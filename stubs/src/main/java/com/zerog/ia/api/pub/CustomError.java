// Stands in for InstallAnywhere's CustomError service: errors that custom code reports to the install log.
package com.zerog.ia.api.pub;

public interface CustomError {
    public void setLogDescription(String description);
    public void appendError(String message, int code);
    public void setRemedialText(String text);
    public void log();
}
