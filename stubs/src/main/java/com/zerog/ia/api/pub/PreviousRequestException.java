// Stands in for InstallAnywhere's PreviousRequestException: the user asked to go back a step.
package com.zerog.ia.api.pub;

public class PreviousRequestException extends Exception {
    public PreviousRequestException() {
    }
}
