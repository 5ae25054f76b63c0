// Stands in for InstallAnywhere's StreamCaptureHelper: runs a command and copies its output, line by line.
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;

public class StreamCaptureHelper {
    public String outPrefix = "";
    public String errPrefix = "";
    public OutputStream outStream = System.out;
    public OutputStream errStream = System.err;

    private String[] command;
    private boolean captureOutput;

    public StreamCaptureHelper(String[] command, boolean logfile) {
        this.command = command;
    }

    public void setCaptureOutput(boolean captureOutput) {
        this.captureOutput = captureOutput;
    }

    public void execute() throws Exception {
        Process process = Runtime.getRuntime().exec(command);
        Thread err = copy(process.getErrorStream(), errPrefix, errStream);
        copy(process.getInputStream(), outPrefix, outStream).join();
        err.join();
        process.waitFor();
    }

    private Thread copy(final InputStream in, final String prefix, OutputStream out) {
        final PrintStream print = new PrintStream(out, true);
        Thread thread = new Thread() {
            public void run() {
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (captureOutput) {
                            print.println(prefix + line);
                        }
                    }
                } catch (Exception e) {
                    // the process has gone
                }
            }
        };
        thread.start();
        return thread;
    }
}
