// Stands in for InstallAnywhere's StatusError: one message of an IAStatus, with its level.
package unnamed;

import com.zerog.ia.installer.IAStatus;

public class StatusError {
    public IAStatus status;
    public String message;
    public int level;
    public String detail;

    public StatusError(IAStatus status, String message, int level, String detail) {
        this.status = status;
        this.message = message;
        this.level = level;
        this.detail = detail;
    }
}
