/*
 * Callbacks for installer progress: session start, a file being selected or removed, finish, and a
 * step being changed or removed.
 */
package unnamed;

import java.io.File;
import java.util.EventListener;

public interface InstallListener extends EventListener {
  public abstract void onSessionStart();

	public abstract void onFileSelected( File file );

	public abstract void onFileRemoved( File file );

	public abstract void onFinish();

	public abstract void onStepChanged( InstallStep step );

	public abstract void onStepRemoved( InstallStep step );

}
