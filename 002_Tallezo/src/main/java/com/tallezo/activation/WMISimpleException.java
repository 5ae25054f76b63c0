/*
 * Checked exception carrying a message and an error level, which stays 0 when the one-argument
 * constructor is used.
 */
package com.tallezo.activation;

public class WMISimpleException extends Exception {

	private int errorLevel = 0;

	public WMISimpleException(String msg) {
		super(msg);
	}

	public WMISimpleException(String msg, int errorLevel) {
		super(msg);
		this.errorLevel = errorLevel;
	}

	public String getErrorMessage() {
		return getMessage();
	}

	public int getErrorLevel() {
		return errorLevel;
	}
}
