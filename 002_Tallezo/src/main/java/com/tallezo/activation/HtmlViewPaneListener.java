/*
 * Forwards every hyperlink event from the pane to that pane's processEvent, with broadcast set to
 * true.
 */
package com.tallezo.activation;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class HtmlViewPaneListener implements HyperlinkListener {
	private HtmlViewPane pane;

	HtmlViewPaneListener(HtmlViewPane pane) {
		this.pane = pane;
	}

	public void hyperlinkUpdate(HyperlinkEvent he) {
		pane.processEvent(he,true);
	}
}
