/*
 * Listens to an S3 TransferUtility upload for a TransferSource and turns its events into calls on
 * the RxJava emitter it was given. The current transfer observer is read and written through
 * UserRepository's static accessors for source.repository, which TransferSource also uses. On
 * completion it emits one key and completes; on failure it resumes the transfer and reattaches
 * itself.
 */
package app.api.impl;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.stringcare.library.SC;

import in.evvelio.videochat.core.App;
import in.evvelio.videochat.http.exception.ApiException;

import app.util.FileUtils2;
import app.util.S3Uploader;

import io.reactivex.ObservableEmitter;

public class TransferCallback implements TransferListener {

    public final TransferSource source;
    public final ObservableEmitter callback;

    public TransferCallback(TransferSource source, ObservableEmitter callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        // Completion counts only for the transfer whose id matches the observer currently stored
        // in the repository.
        if (UserRepository.getTransferObserver(source.repository) != null && id == UserRepository.getTransferObserver(source.repository).getId()
                && state == TransferState.COMPLETED) {
            // The key is the bucket, a slash, and the file name. For example, bucket media and
            // file a.jpg give "media/a.jpg".
            String key = UserRepository.getTransferObserver(source.repository).getBucket() + "/" + FileUtils2.getAppFile(App.getInstance(), UserRepository.getTransferObserver(source.repository).getAbsoluteFilePath()).getName();
            callback.onNext(key);
            callback.onComplete();
        }
        if (state == TransferState.FAILED) {
            // resume the failed transfer and keep listening to it
            UserRepository.setTransferObserver(source.repository, S3Uploader.resume(id));
            // After a resume, this same listener is attached to the new observer; if none is
            // returned, the subscriber gets error 10006.
            if (UserRepository.getTransferObserver(source.repository) != null) {
                UserRepository.getTransferObserver(source.repository).setTransferListener(this);
            } else {
                callback.onError(new ApiException(10006, SC.ⲱ(2131755298)));
            }
        }
    }

    @Override
    public void onError(int id, Exception e) {
        // Listener errors are forwarded unchanged, ending the Observable.
        callback.onError(e);
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
    }
}
