/*
 * Writes a whole string to one path, replacing the file or, with append true, adding to its end;
 * any IOException, including on close, surfaces as WMISimpleException with its message.
 */
package com.tallezo.activation;

import java.io.FileWriter;
import java.io.IOException;

public class WMITextWriter {

	private String path;
	private boolean append = false;

	public WMITextWriter(String path) {
		this.path = path;
	}

	public WMITextWriter(String path, boolean append) {
		this.path = path;
		this.append = append;
	}

	/* Writes the text to the file; the folder must exist */
	public void write(String text) throws WMISimpleException {
		FileWriter writer = null;
		try {
			writer = new FileWriter(path, append);
			writer.write(text);
		} catch (IOException e) {
			throw new WMISimpleException(e.getMessage());
		} finally {
			try {
				if (writer != null) writer.close();
			} catch (IOException e) {
				throw new WMISimpleException(e.getMessage());
			}
		}
	}
}
