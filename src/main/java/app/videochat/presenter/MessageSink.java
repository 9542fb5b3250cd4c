/*
 * Declares the presenter operations for a video call: state queries, camera and speaker toggles,
 * room login and stream binding, chat, gifts, translation, reports and call teardown.
 */
package app.videochat.presenter;

import android.content.Context;

import in.evvelio.videochat.model.GroupMsgModel;
import in.evvelio.videochat.model.ReceiveGiftPushModel;
import in.evvelio.videochat.model.RoomMsgItem;
import in.evvelio.videochat.model.TranslateTextBean;
import in.evvelio.videochat.widgets.VideoLiveView;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Presenter operations the call views rely on. Views call back into it and append directly to the
 * list from getRoomMsgs.
 */
public interface MessageSink {
    String getCid();

    void followUser();

    void unfollowUser();

    void loginRoom();

    void setStreamIds(String publishId, String playId);

    boolean isCameraEnabled();

    boolean isRemoteVideoEnabled();

    /**
     * ZoomOutView adds RoomMsgItem entries to whatever list this returns.
     */
    List<RoomMsgItem> getRoomMsgs();

    boolean isVideoChatStarted();

    void addGold(int amount);

    void addSubscription(Disposable subscription);

    void fetchUserInfo();

    boolean isSpeakerOn();

    boolean isSpeakerEnabled();

    String getPeerUid();

    String getHeadUrl();

    /**
     * ZoomOutView reads this once in setPresenter and treats 1 as the Agora reporting path and any
     * other value as Zego.
     */
    int getChannel();

    /**
     * SettleSuccessAction puts this value into the ChatEvent it posts.
     */
    int getElapsedSeconds();

    void attachView(VideoChatView view);

    void setGold(int gold);

    void toggleCamera();

    void toggleSpeaker();

    void switchCamera();

    boolean isFrontCamera();

    void dismissFloatingWindow();

    void setSpeakerOn(boolean speakerOn);

    void zoomIn(Context context, boolean dismiss);

    void translateText(TranslateTextBean param);

    void reportUser(Context context, String userId, String otherAid, String reason);

    void sendGift(ReceiveGiftPushModel giftPushModel);

    void sendGroupMessage(GroupMsgModel msgModel);

    void zoomOut();

    void sendHangup(int action);

    /**
     * When its countdown ends, ZoomOutView calls this, then dismissFloatingWindow, then onDestroy,
     * and then drops its reference.
     */
    void stopVideoChat(int reason);

    /**
     * reason and reasonDesc are recorded. For example, ZoomOutView passes 5 with
     * "self_not_enough", or 6 with "disconnect".
     */
    void finishCall(boolean isSelfStop, boolean isAutoStop, int reason, String reasonDesc);

    void onViewAttached();

    void onDestroy();

    /**
     * ZoomOutView binds its video view here only when remote video is enabled.
     */
    void bindPlayStream(VideoLiveView playView);

    void bindPublishStream(VideoLiveView liveView);
}
