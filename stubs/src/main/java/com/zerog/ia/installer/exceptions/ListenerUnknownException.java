// Stands in for InstallAnywhere's ListenerUnknownException: a piece can't take that listener.
package com.zerog.ia.installer.exceptions;

public class ListenerUnknownException extends Exception {
    public ListenerUnknownException(String message) {
        super(message);
    }
}
