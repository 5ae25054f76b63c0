// Stands in for InstallAnywhere's CommandReader: reads what a command prints, line by line.
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CommandReader {
    private BufferedReader reader;

    public CommandReader(String command) throws IOException {
        Process process = Runtime.getRuntime().exec(ZeroGUtil.splitTokens(command, " "));
        reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
    }

    public String readLine() throws IOException {
        return reader.readLine();
    }
}
