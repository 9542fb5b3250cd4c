package app.callwait;

import io.reactivex.disposables.Disposable;

/**
 * Actions the call-waiting view can ask of its presenter.
 */
public interface CallingWaitPresenter2 {

    void sendGift(Disposable disposable);

    void sendCallMessage(String message, String msgType);

    void cancelCall(String type);

    void rejectCall(String type, String message);

    void startCall();

    void acceptCall();

    void hangUp();

    void fetchUserInfo(String cid);

    /**
     * The meaning of lid and status is fixed by the server, not here.
     */
    void sendCallRequest(String uid, int lid, int status);

    void onDestroy();

    void reportCallResult(String type, String message);
}
