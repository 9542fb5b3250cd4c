/*
 * Tracks one S3 transfer through the AWS transfer utility and reports it to the home page
 * presenter's view. State changes are filtered to the transfer whose id matches the observer; on
 * completion the bucket and the uploaded file's name form a path that the presenter uses to
 * refresh that item. Progress, failure and error events reach the view as countdown updates or a
 * toast.
 */
package app.home.callback;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.stringcare.library.SC;

import in.evvelio.videochat.activity.mvp.main.home.HomePagePresenter;
import in.evvelio.videochat.core.App;

import app.util.FileUtils2;

import common.util.log.Logger;

public class VideoUploadListener implements TransferListener {
    public final TransferObserver observer;
    public final HomePagePresenter presenter;

    public VideoUploadListener(HomePagePresenter presenter, TransferObserver observer) {
        this.presenter = presenter;
        this.observer = observer;
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        // A null observer or events for another transfer id are ignored, so this listener cannot
        // update another upload's item.
        if (observer != null && id == observer.getId()) {
            if (state == TransferState.COMPLETED) {
                // Example: bucket videos and a local file ending in clip.mp4 give videos/clip.mp4;
                // only the file name of the local path is used.
                StringBuilder builder = new StringBuilder();
                builder.append(observer.getBucket());
                builder.append("/");
                builder.append(FileUtils2.getAppFile(App.getInstance(), observer.getAbsoluteFilePath()).getName());
                String videoUrl = builder.toString();
                Logger.info("  = " + videoUrl);
                HomePagePresenter.refreshItemAction(presenter, id, videoUrl);
            } else if (state == TransferState.IN_PROGRESS) {
                presenter.getView().showUnreadCount(id);
            } else if (state == TransferState.FAILED) {
                presenter.getView().showToast(SC.ⲱ(2131755536));
            } else if (state == TransferState.CANCELED) {
                Logger.info("upload video cancel");
            }
        }
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        // Example: 512 of 2048 bytes logs 25.0%.
        Logger.debug("id=" + id + " " + (100 * (double) bytesCurrent / (double) bytesTotal) + "%");
        presenter.getView().showCountdown(id, bytesCurrent, bytesTotal);
    }

    @Override
    public void onError(int id, Exception ex) {
        presenter.getView().showToast(SC.ⲱ(2131755536));
        Logger.info("upload video error ex=" + ex);
    }
}
