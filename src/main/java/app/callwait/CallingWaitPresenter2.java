/*
 * Presenter contract for the calling-wait screen, covering call signalling (start, refuse, cancel,
 * timeout), gifts, the wait timer, user and recommendation lookups, and teardown through
 * onDestroy.
 */
package app.callwait;

import io.reactivex.disposables.Disposable;

public interface CallingWaitPresenter2 {

    void sendGift(Disposable disposable);

    void sendTimeout(String message, String msgType);

    void getCallUsers(String type);

    void sendRefuse(String type, String message);

    void sendStartCall();

    void startWaitTimer();

    void reportMoneyNotEnough();

    void fetchUserInfo(String cid);

    void startChat(String uid, int lid, int status);

    void onDestroy();

    void sendCancel(String type, String message);
}
