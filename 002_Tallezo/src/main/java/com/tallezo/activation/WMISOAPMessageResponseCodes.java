package com.tallezo.activation;

/* Turns a failed answer of the activation service into text for the user */
public class WMISOAPMessageResponseCodes {

	private int status;
	private String faultMessage;

	public WMISOAPMessageResponseCodes(int status, String faultMessage) {
		this.status = status;
		this.faultMessage = (faultMessage == null) ? "" : faultMessage;
	}

	/**
	 * A 500 with fault text shows the server's fault, prefixed when activation.FailedMessage is
	 * set. Any other status gives the generic text plus the code, e.g. " (HTTP 404)" when that
	 * property is unset.
	 */
	public String responseMessage() {
		String text;
		if (status == 500 && faultMessage.length() > 0) {
			text = System.getProperty("activation.FailedMessage");
			if (text == null) return faultMessage;
			return text + "\n\n" + faultMessage;
		}
		text = System.getProperty("activation.error.CannotProcessRequest");
		if (text == null) text = "";
		return text + " (HTTP " + status + ")";
	}

	/* A short token for $REASON_FAILED$ */
	public String reasonFailed() {
		if (status == 500 && faultMessage.length() > 0) return "refused";
		// For example, status 404 gives "httpstatus=404".
		return "httpstatus=" + status;
	}
}
