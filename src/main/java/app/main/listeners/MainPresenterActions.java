/*
 * Actions the main screen asks of its presenter: push token, host info and reports, logout,
 * banners, update check, unread count, own profile, disposables and teardown.
 */
package app.main.listeners;

import io.reactivex.disposables.Disposable;

public interface MainPresenterActions {

    void uploadPushToken(String token, String account);

    void requestHostInfo(String aid);

    void logout();

    void loadBanners();

    void checkUpdate();

    void getUnread();

    void reportHost(String mAid);

    void fetchMyInfo();

    void attachView(Disposable disposable);

    void onDestroy();

}
