/*
 * The operations the upload view can call on its presenter: upload, report and subscription
 * handling.
 */
package app.ui.mvp.me.record;

import io.reactivex.disposables.Disposable;

public interface UploadPresenterContract {

    void uploadFile(String url);

    void onDestroy();

    void observeUpload(String absolutePath, long index);

    void addSubscription(Disposable disposableObserver);
}
