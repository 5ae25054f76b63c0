/*
 * Text field whose document uppercases every string inserted, whether typed, pasted or set by
 * code.
 */
package com.tallezo.activation;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class UpperCaseField extends JTextField {
	public UpperCaseField(int columns) {
		super(columns);
	}

	protected Document createDefaultModel() {
		return new UpperCaseDocument();
	}

	static class UpperCaseDocument extends PlainDocument {
		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
			if (str == null) {
				return;
			}
			// Mapping char by char keeps the length, so offs stays valid; 'ß' has no single-char
			// uppercase and is left as is.
			char[] upper = str.toCharArray();
			for (int i = 0; i < upper.length; i++) {
				upper[i] = Character.toUpperCase(upper[i]);
			}
			super.insertString(offs, new String(upper), a);
	    }
	}
}
