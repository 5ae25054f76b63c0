// Stands in for InstallAnywhere's ConsoleIO: the console installer's terminal (standard input and output).
package unnamed;

import com.zerog.ia.api.pub.PreviousRequestException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class ConsoleIO {
    public static PrintStream out = System.out;
    public static ConsoleIO in;

    private InputStream stream;
    private BufferedReader reader;

    private ConsoleIO(InputStream stream) {
        this.stream = stream;
        reader = new BufferedReader(new InputStreamReader(stream));
    }

    // takes the terminal as it is now; what was read ahead of standard input is kept while it stays the same
    public static synchronized void initialize() {
        out = System.out;
        if (in == null || in.stream != System.in) {
            in = new ConsoleIO(System.in);
        }
    }

    // one typed line; "quit" (or the end of the input) ends the program, "back" asks for the previous step
    public String readLine() throws PreviousRequestException {
        String line;
        try {
            line = reader.readLine();
        } catch (IOException e) {
            line = null;
        }
        if (line == null || line.trim().equalsIgnoreCase("quit")) {
            out.println();
            out.flush();
            System.exit(1);
        }
        if (line.trim().equalsIgnoreCase("back")) {
            throw new PreviousRequestException();
        }
        return line;
    }
}
