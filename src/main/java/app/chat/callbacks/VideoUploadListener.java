/*
 * Upload listener for a chat video. It only reacts to its own transfer. On success it sends a
 * video message with the bucket-based URL, and on failure or error it reports the send as failed
 * for its timestamp. Cancel and progress are only logged.
 */
package app.chat.callbacks;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import in.evvelio.videochat.activity.mvp.msg.chat.ChatPresenter;
import in.evvelio.videochat.core.App;

import app.util.FileUtils2;

import common.util.log.Logger;

public class VideoUploadListener implements TransferListener {


    public final ChatPresenter presenter;
    public final TransferObserver observer;
    public final long time;

    public VideoUploadListener(ChatPresenter presenter, TransferObserver observer, long time){

        this.presenter = presenter;
        this.observer = observer;
        this.time = time;

    }

    @Override
    public void onStateChanged(int id, TransferState state) {

        // Events are dropped if the observer is null or belongs to another transfer id.
        if(observer != null && id == observer.getId()){

            if (state == TransferState.COMPLETED) {
                // The URL is the bucket, a slash, and the name of the app file resolved from the
                // observer's path.
                String url = observer.getBucket() + "/" +
                        FileUtils2.getAppFile(App.getInstance(), observer.getAbsoluteFilePath())
                        .getName();
                Logger.logInfo("  = " + url);

                presenter.getView().sendVideoMessage(url, time);
            } else if (state == TransferState.IN_PROGRESS) {
                // Do nothing

            } else if (state == TransferState.FAILED) {
                // FAILED reports failure here, and onError reports it as well.
                presenter.getView().onMessageSendFailed(time);
            } else if (state == TransferState.CANCELED) {
                Logger.logInfo("upload video cancel");
            }
        }

    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        // Example: 512 of 2048 bytes gives 25.0. A bytesTotal of 0 gives NaN or Infinity in this
        // double division rather than an exception.
        double progress = bytesCurrent * 100.0 / bytesTotal;

        Logger.logDebug("id=" + id + " "+ progress + "%");
    }

    @Override
    public void onError(int id, Exception ex) {
        presenter.getView().onMessageSendFailed(time);
        Logger.logInfo("upload video error ex=" + ex);
    }
}
