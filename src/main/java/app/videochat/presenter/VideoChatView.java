/*
 * View contract for the video chat screen, bound to a MessageSink presenter. It receives stream
 * lists, connection and remote-user state, call progress, messages, gifts, translations and
 * balance prompts.
 */
package app.videochat.presenter;

import android.view.View;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import in.evvelio.videochat.model.ReceiveGiftPushModel;
import in.evvelio.videochat.model.TranslateTextResponse;
import in.evvelio.videochat.model.UserInfoResponse;

import app.module.core.ui.mvp.base.BaseView;
import app.net.msg.RecvSingleChatMessage;

public interface VideoChatView extends BaseView<MessageSink> {

    View getRootView();
    void onLoginFailed();
    void updateStreamQuality(int uid, int reason, int level);
    void updateVideoState(int uid, int event, int reason, boolean enabled);

    void showTranslation(TranslateTextResponse response);
    void onTranslateFailed(String msgId);
    void showPopup(RecvSingleChatMessage message);
    void showGiftPush(boolean isSelf, ReceiveGiftPushModel model);
    void showTextMessage(boolean isSelf, String text);
    /**
     * Can receive a null or empty array, since VideoChatEventListener forwards the list as-is
     * whenever the login reason is 0.
     */
    void showStreams(ZegoStreamInfo[] list);
    /**
     * Receives the SDK disconnect state and reason unchanged from VideoChatEventListener,
     * including state 5 with "self disconnect".
     */
    void onDisconnected(int i, String s);
    void hideLoading();
    /**
     * VideoChatEventListener passes true when its second offline argument is 1; for the tracked
     * remote user it passes false otherwise.
     */
    void setRemoteUserOffline(boolean vip);
    void showCountdown(int seconds);
    void showUserInfo(UserInfoResponse userInfo);
    /**
     * addStreams and removeStreams get the raw SDK stream array chosen by the update code in
     * onStreamUpdated.
     */
    void addStreams(ZegoStreamInfo[] list);
    void onUserJoined(int uid);
    void removeStreams(ZegoStreamInfo[] list);
    void updateCallDuration(int rid, int videoToken);

    void showEndCall();

    void resetView();
    void setMicrophoneEnabled(boolean enable);
    void showVipTip();

    void setCameraEnabled(boolean enable);
    void onCallEnded();
    void showInsufficientBalance();

    void dismissDialogs();
    void showToast(String text);
}
