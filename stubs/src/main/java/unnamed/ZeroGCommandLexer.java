// Stands in for InstallAnywhere's ZeroGCommandLexer: splits a command line into words and quoted strings.
package unnamed;

import java.io.IOException;
import java.io.Reader;

public class ZeroGCommandLexer {
    // the type of the last token: a plain word, a "double-quoted" or a 'single-quoted' string
    public int tokenType;

    private Reader reader;
    private int next = -2;

    public ZeroGCommandLexer(Reader reader) {
        this.reader = reader;
    }

    private int peek() throws IOException {
        if (next == -2) {
            next = reader.read();
        }
        return next;
    }

    private int read() throws IOException {
        int c = peek();
        next = -2;
        return c;
    }

    public String nextToken() throws IOException {
        while (peek() != -1 && Character.isWhitespace((char) peek())) {
            read();
        }
        if (peek() == -1) {
            return null;
        }
        StringBuffer token = new StringBuffer();
        if (peek() == '"' || peek() == '\'') {
            int quote = read();
            tokenType = quote == '"' ? -11 : -12;
            while (peek() != -1 && peek() != quote) {
                token.append((char) read());
            }
            read();
        } else {
            tokenType = -10;
            while (peek() != -1 && !Character.isWhitespace((char) peek())) {
                token.append((char) read());
            }
        }
        return token.toString();
    }
}
