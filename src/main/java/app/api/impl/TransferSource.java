/*
 * Starts an S3 upload of filePath each time the Observable is subscribed and hands the emitter to
 * a TransferCallback, which later emits the uploaded key. The new transfer observer is stored in
 * the repository before the listener is attached, because TransferCallback reads it back from
 * there.
 */
package app.api.impl;

import com.stringcare.library.SC;

import in.evvelio.videochat.http.exception.ApiException;

import app.util.S3Uploader;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class TransferSource implements ObservableOnSubscribe<String> {
    public final String filePath;
    public final UserRepository repository;

    public TransferSource(UserRepository repository, String filePath) {
        this.repository = repository;
        this.filePath = filePath;
    }

    @Override
    public void subscribe(ObservableEmitter<String> callback) {
        UserRepository.setTransferObserver(repository, S3Uploader.uploadFileByPath(filePath));

        if (UserRepository.getTransferObserver(repository) == null) {
            // A null observer means no upload was started, so the subscriber gets error 10006 at
            // once and no listener is attached.
            callback.onError(new ApiException(10006, SC.ⲱ(2131755298)));
            return;
        }
        UserRepository.getTransferObserver(repository).setTransferListener(new TransferCallback(this, callback));
    }
}
