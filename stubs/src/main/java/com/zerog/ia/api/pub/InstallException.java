// Stands in for InstallAnywhere's InstallException.
package com.zerog.ia.api.pub;

public class InstallException extends Exception {
    public InstallException() {
    }

    public InstallException(String message) {
        super(message);
    }
}
