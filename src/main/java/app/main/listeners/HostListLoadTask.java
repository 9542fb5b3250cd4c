/*
 * Uploads log files through the main screen when run: every pending upload the logger reports, and
 * on the first run also the log files backed up by the Agora engine.
 */
package app.main.listeners;

import in.evvelio.videochat.activity.mvp.main.Main;

import app.videochat.presenter.AgoraEngine;

import java.util.List;

import common.util.log.Logger;

public class HostListLoadTask implements Runnable {

    public final Main main;
    public final boolean isFirstTime;

    public HostListLoadTask(Main main, boolean isFirstTime) {
        this.main = main;
        this.isFirstTime = isFirstTime;
    }

    @Override
    public void run() {
        for (String pendingUpload : Logger.getPendingUploads()) {
            Main.uploadFile(main, pendingUpload);
        }
        if (isFirstTime) {
            List<String> files = AgoraEngine.backupLogFiles();
            // A null backup list means there is nothing extra to upload.
            if (files != null) {
                for (String file : files) {
                    Main.uploadFile(main, file);
                }
            }
        }
    }
}
