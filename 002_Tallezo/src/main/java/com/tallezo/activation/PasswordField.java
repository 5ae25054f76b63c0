/*
 * Reads one line of input as a char array while a MaskingThread runs on its own thread, stopping
 * it once the line ends.
 */
package com.tallezo.activation;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

public class PasswordField {

	public static final char[] getPassword(InputStream in, String prompt) throws IOException
	{
		MaskingThread et = new MaskingThread(prompt);
		Thread mask = new Thread(et);
		mask.start();

		char[] lineBuffer;
		char[] buf;
		buf = lineBuffer = new char[128];

		int room = buf.length;
		int offset = 0;
		int c;

		loop: while (true) {
			switch (c = in.read()) {
			case -1:
			case '\n':
				break loop;

			// A carriage return not followed by a newline is kept as input; the following
			// character is pushed back so it is read on the next pass.
			case '\r':
				int c2 = in.read();
				if ((c2 == '\n') || (c2 == -1)) {
					break loop;
				} else {
					if (!(in instanceof PushbackInputStream)) {
						in = new PushbackInputStream(in);
					}
					((PushbackInputStream)in).unread(c2);
				}
				// falls through: the '\r' itself is kept

				default:
					// Grows by 128: after 128 chars room drops to -1, the new buffer holds 256 and
					// room becomes 127, counting the slot about to be filled; the old buffer is
					// blanked.
					if (--room < 0) {
						buf = new char[offset + 128];
						room = buf.length - offset - 1;
						System.arraycopy(lineBuffer, 0, buf, 0, offset);
						Arrays.fill(lineBuffer, ' ');
						lineBuffer = buf;
					}
					buf[offset++] = (char)c;
					break;
			}
		}

		et.stopMasking();

		// An empty line or immediate end of input yields null, not an empty array.
		if (offset == 0) {
			return null;
		}

		char[] ret = new char[offset];
		System.arraycopy(buf, 0, ret, 0, offset);
		Arrays.fill(buf, ' ');

		return ret;
	}

}
