/*
 * Runs the photo upload loop that InfoEditPresenter.processHeaders starts; it is built with the
 * no-argument Handler constructor, so it uses the looper of the thread that creates the presenter.
 */
package app.infoedit.presenter;

import android.os.Handler;
import android.os.Message;

import app.util.FileUtils2;

public class PhotoUploadHandler extends Handler {
    public final InfoEditPresenter presenter;
    public PhotoUploadHandler(InfoEditPresenter presenter){
        this.presenter = presenter;
    }

    // uploads the queued photo paths one at a time; each result posts the next message
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (InfoEditPresenter.getHeadPaths(presenter).isEmpty()){
            // The loop ends here, both after the last upload and when the queue started empty.
            this.presenter.getView().onNoPhotosLeft();
        }else {
            // The head of the queue is removed before its request, so a repeated message cannot
            // upload the same path again.
            String path = InfoEditPresenter.getHeadPaths(presenter).get(0);
            InfoEditPresenter.getHeadPaths(presenter).remove(path);
            // A path whose file no longer exists is dropped and the next message posted, so the
            // loop does not stall on it.
            if (FileUtils2.pathExists(path)) {
                this.presenter.addSubscription(InfoEditPresenter.getProfileRepository(this.presenter).getDisplayName(path).subscribe(new PhotoUrlCallback(this), new InfoEditErrorCallback(this)));
            }else {
                sendMessage(obtainMessage());
            }
        }
    }
}
