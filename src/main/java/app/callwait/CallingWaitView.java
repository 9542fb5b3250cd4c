/*
 * View contract the calling-wait screen implements, bound to a CallingWaitPresenter2, which
 * receives call outcomes, chat messages, user info and recommendation lists.
 */
package app.callwait;

import app.module.core.ui.mvp.base.BaseView;

import in.evvelio.videochat.model.UserInfoResponse;
import in.evvelio.videochat.model.UserListResponse;
import in.evvelio.videochat.model.VChatMsg;

public interface CallingWaitView extends BaseView<CallingWaitPresenter2> {
    void showWaiting();
    void onError(String message);
    void onLoginResult(int timeOut, String srcName, String srcHeadImg, int minLevel);
    void showRecommendList(UserListResponse response);

    void showChatMessage(VChatMsg msg);

    void onCallMissed();

    /**
     * type is the value given to ErrorReportCallback's constructor, passed through unchanged with
     * the server code and message.
     */
    void onCallFailed(int code, String message, int type);

    void showUserInfo(UserInfoResponse response);

    void onCallUnavailable();

    void onCallAccepted();
}
