package app.main.listeners;

import u423c.u1241.u1623.u1623_2;

/**
 * Operations the main screen calls on its presenter, from push token upload to teardown.
 */
public interface MainPresenterActions {

    void uploadPushToken(String token, String account);

    void requestHostInfo(String aid);

    void logout();

    void loadBanners();

    void checkUpdate();

    void getUnread();

    void reportHost(String mAid);

    void fetchMyInfo();

    void attachView(u1623_2 disposable);

    void onDestroy();

}
