/*
 * Read-only HTML view that loads a page from a file, a URL or an HTML string and routes hyperlink
 * events back to itself through HtmlViewPaneListener. Clicks aimed at frames are applied inside
 * the current document; any other link is opened with BrowserControl.displayURL.
 */
package com.tallezo.activation;

import java.io.File;
import java.net.URL;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class HtmlViewPane extends JEditorPane {
	public static int MAX_HISTORY_SIZE = 100;
	private Vector history = new Vector();
	private URL home;
	private JTextField lab_lastact=new JTextField("loaded document");

	public HtmlViewPane(File homefile) throws Exception {
		this(homefile.toURI().toURL());
	}

	public HtmlViewPane(URL home) throws Exception {

		this.home = home;

		setEditable(false);
		addHyperlinkListener(new HtmlViewPaneListener(this));
		setPage(home);
		lab_lastact.setEditable(false);
	}

	public HtmlViewPane(String html) throws Exception {
		setEditable(false);
		setContentType("text/html");
		addHyperlinkListener(new HtmlViewPaneListener(this));
		setText(html);
		lab_lastact.setEditable(false);
	}

	public JTextField getActionField()
	{
		return(lab_lastact);
	}
	void processEvent(HyperlinkEvent he,boolean broadcast)
	{
		// Only clicks act; hover enter and exit events are ignored.
		if (he.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			if (he instanceof HTMLFrameHyperlinkEvent) {

				HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent)he;
				HTMLDocument doc = (HTMLDocument)getDocument();
				doc.processHTMLFrameHyperlinkEvent(evt);

			} else {
				try {
					// Any failure to open an external link is printed and not passed on to the
					// caller.
					BrowserControl.displayURL(he.getURL().toString());
				}
				catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}

	}
}
