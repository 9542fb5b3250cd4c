package app.videochat.presenter;

import android.content.Context;

import in.evvelio.videochat.model.GroupMsgModel;
import in.evvelio.videochat.model.ReceiveGiftPushModel;
import in.evvelio.videochat.model.RoomMsgItem;
import in.evvelio.videochat.model.TranslateTextBean;
import in.evvelio.videochat.widgets.VideoLiveView;

import java.util.List;

import reactive.core.disposable.Disposable;

/**
 * Presenter operations the call views rely on. Views call back into it and append directly to the
 * list from getMessages.
 */
public interface MessageSink {
    void handleGiftPush(ReceiveGiftPushModel pushGift);

    void onDestroy();

    void handleTranslation(TranslateTextBean receiveTranslateTextBean);

    void startTimer();

    void stopTimer();

    void bindVideoView(VideoLiveView image);

    /**
     * state and zegoExitType are recorded reasons. For example, ZoomOutView passes 5 with
     * "self_not_enough", or 6 with "disconnect".
     */
    void closeRoom(boolean promptDialog, boolean finishUI, int state, String zegoExitType);

    boolean isHost();

    void attachView(VideoChatView view);

    boolean isVideoEnabled();

    void hangUp();

    void setMicMuted(boolean muted);

    /**
     * A mutable list: views add RoomMsgItem entries to it directly.
     */
    List<RoomMsgItem> getMessages();

    void handleGroupMessage(GroupMsgModel messageItem);

    void showLocalPreview(VideoLiveView view);

    void showRemoteVideo(Disposable disposable);

    void reconnect();

    boolean isConnected();

    String getHeadUrl();

    String getCid();

    int getChannel();

    void shareRoom(Context context, String url, String giftUrl, String countryCode);

    void setVideoQuality(int layout);

    void onResume();

    void setRole(int role);

    void switchCamera();

    boolean isFrontCamera();

    void setLayout(int layout);

    void showMenu(Context context, boolean show);

    void sendChatMessage(String s, String s1);

    void onEngineStateChanged(int state);

    int getRole();

    boolean isPreviewing();

    void stopPreview();

    boolean isRoomLocked();

    void fetchUserInfo();

    void stopPublishing();

    void startPublishing();

    String getOtherUid();
}
