// Stands in for InstallAnywhere's InstallProgressAction: starts the install thread of its installer.
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

public class InstallProgressAction extends Action {
    public Thread startInstall() {
        Thread thread = new InstallThread(this, "Install");
        thread.start();
        return thread;
    }

    public String getVisualNameSelf() {
        return "Install Progress";
    }
}
