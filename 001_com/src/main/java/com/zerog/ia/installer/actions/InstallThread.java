/*
 * Thread that waits one second, then runs the installer reached through the given progress action;
 * an interruption during the wait and any install Exception are only printed.
 */
package com.zerog.ia.installer.actions;

public class InstallThread extends Thread {
    private final InstallProgressAction progressAction;

    public InstallThread(InstallProgressAction progressAction, String name) {
        super(name);
        this.progressAction = progressAction;
    }

    public void run() {
        try {
            Thread.sleep(1000L);
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            this.progressAction.getInstaller().install();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
