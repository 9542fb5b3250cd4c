/*
 * Listens to one S3 transfer and turns its outcome into view calls, passing the stored dialog id
 * along. Completion builds a public URL and reports success. Failure hides the loading indicator
 * and the recording dialog and shows an error; cancellation hides both without an error.
 */
package app.ui.mvp.me.record;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import app.util.FileUtils2;
import in.evvelio.videochat.core.App;
import common.util.log.Logger;

public class UploadTransferListener implements TransferListener {

    public final UploadPresenter presenter;
    public final TransferObserver observer;
    /**
     * The dialog id given to observeUpload, not a time value.
     */
    public final long time;

    public UploadTransferListener(UploadPresenter presenter, TransferObserver observer, long time) {
        this.presenter = presenter;
        this.observer = observer;
        this.time = time;
    }

    @Override
    public void onError(int id, Exception ex) {
        presenter.getView().hideLoading();
        presenter.getView().showUploadError(time);
        presenter.getView().hideRecordingDialog();
        Logger.info("upload video error "+"ex="+ex);
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        // The percentage is only logged; 512 of 2048 bytes gives 25.0, and a total of 0 gives
        // Infinity or NaN rather than an exception.
        double progress = bytesCurrent * 100.0/bytesTotal;
        Logger.debug("id="+id+" "+progress+"%");
    }

    @Override
    public void onStateChanged(int id, TransferState newState) {
        // Events for other transfer ids are ignored.
        if(id != observer.getId()) return;
        if (newState == TransferState.COMPLETED) {
            // 上传完成
            String publicUrl = observer.getBucket() + "/" + FileUtils2.getAppFile(App.getInstance(), observer.getAbsoluteFilePath()).getName();
            Logger.info("  = "+publicUrl);
            presenter.getView().onUploadSuccess(publicUrl, time);
        } else if (newState == TransferState.IN_PROGRESS) {
            // 正在上传
        } else if (newState == TransferState.FAILED) {
            // 上传失败
            presenter.getView().hideLoading();
            presenter.getView().hideRecordingDialog();
            presenter.getView().showUploadError(time);
        } else if (newState == TransferState.CANCELED) {
            presenter.getView().hideLoading();
            presenter.getView().hideRecordingDialog();
            Logger.info("upload video cancel");
        }
    }
}
