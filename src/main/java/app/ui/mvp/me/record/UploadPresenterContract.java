package app.ui.mvp.me.record;

import u423c.u1241.u1623.u1623_2;

public interface UploadPresenterContract {

    void uploadFile(String url);

    void onDestroy();

    void observeUpload(String absolutePath, long index);

    /**
     * Subscriptions added here are expected to be released by onDestroy.
     */
    void addSubscription(u1623_2 disposableObserver);
}
