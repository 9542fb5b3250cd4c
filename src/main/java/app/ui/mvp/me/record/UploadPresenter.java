/*
 * Presenter for the recorded-video upload. observeUpload starts an S3 upload of a local file and
 * attaches an UploadTransferListener, which reports the result to the view along with the dialog
 * id. uploadFile sends an S3 URL through UserApi.reportUser and adds the subscription to the base
 * presenter. The constructor registers this presenter with its view.
 */
package app.ui.mvp.me.record;

import androidx.annotation.NonNull;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.api.UserApi;
import app.api.impl.UserRepository;
import app.module.core.ui.mvp.base.BasePresenter;
import app.util.S3Uploader;

public class UploadPresenter extends BasePresenter<UploadView> implements UploadPresenterContract {

    public UserApi uploadService;
    public List<TransferObserver> mObservers = new ArrayList<>();

    public UploadPresenter(@NonNull UploadView uploadView) {
        super(uploadView);
        this.uploadService = new UserRepository();
        this.getView().setPresenter(this);
    }

    @Override
    public void observeUpload(String localVideoPath, long dialogId) {
        TransferObserver observer = S3Uploader.uploadDailyRecord(new File(localVideoPath));
        // If S3Uploader returns no observer, this returns before loading is shown or any listener
        // is attached.
        if (null == observer) {
            return;
        }
        getView().showLoading();
        mObservers.add(observer);
        // The dialog id is passed to the listener, which hands it back unchanged in the view
        // callbacks.
        UploadTransferListener listener = new UploadTransferListener(this, observer, dialogId);
        observer.setTransferListener(listener);
    }

    @Override
    public void uploadFile(String s3Url) {
        addSubscription(uploadService.reportUser(s3Url).subscribe(new UploadResultConsumer(this),
                new UploadErrorCallback(this)));
    }
}
