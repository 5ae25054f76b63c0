// Stands in for InstallAnywhere's ZeroGWin32Exec (a native launcher): runs the command with the JDK and waits.
package unnamed;

public class ZeroGWin32Exec {
    private String[] command;
    private boolean debug;

    public ZeroGWin32Exec(String[] command, boolean logfile, boolean debug) {
        this.command = command;
        this.debug = debug;
    }

    public boolean execute() {
        try {
            return Runtime.getRuntime().exec(command).waitFor() == 0;
        } catch (Exception e) {
            if (debug) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
