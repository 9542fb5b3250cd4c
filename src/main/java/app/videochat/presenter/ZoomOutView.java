/*
 * Floating-window form of the call view. It inflates a small layout with a video surface, a cover
 * image and a zoom-in button, and shows either the remote video or the cover, depending on the
 * presenter's remote-video state. Most VideoChatView callbacks are empty. The handled ones either
 * add chat and gift lines to the presenter's message list or end the call through finishCall, or
 * through stopVideoChat and onDestroy. setPresenter must come first, since most handled callbacks
 * read mPresenter, and showCountdown sets it back to null.
 */
package app.videochat.presenter;

import in.evvelio.videochat.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.analytics.AnalyticsManager;
import app.net.msg.RecvSingleChatMessage;
import app.user.UserManager;
import app.util.ToastUtil;

import com.stringcare.library.SC;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import in.evvelio.videochat.core.App;
import in.evvelio.videochat.model.ReceiveGiftPushModel;
import in.evvelio.videochat.model.RoomMsgItem;
import in.evvelio.videochat.model.TranslateTextResponse;
import in.evvelio.videochat.model.UserInfoResponse;
import in.evvelio.videochat.widgets.VideoLiveView;

import java.util.HashMap;

public class ZoomOutView implements VideoChatView {
    public final View rootView;
    public MessageSink mPresenter;
    public final Context mContext;
    /**
     * Copied from the presenter in setPresenter and read by onDisconnected to choose between the
     * Agora and Zego reporting paths.
     */
    public int channel;
    public VideoLiveView videoView;
    public ImageView coverView;

    public ZoomOutView(Context context) {
        mContext = context;
        // Inflated without a parent, so whoever shows the floating window must attach rootView.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.ek7ayout_float_window, null);
        videoView = (VideoLiveView) rootView.findViewById(R.id.video_view);
        coverView = (ImageView) rootView.findViewById(R.id.cover);
        ImageView zoomInImgView = (ImageView) rootView.findViewById(R.id.zoomin_imgbtn);
        zoomInImgView.setOnClickListener(new ProxyClickListener(this, mContext));
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void dismissDialogs() {

    }

    @Override
    public void updateCallDuration(int callDuration, int duration) {
        // Only callDuration is checked: any negative value, such as -1, finishes the call as
        // self-stopped, not automatic, with reason 5 and self_not_enough.
        if (callDuration < 0) {
            mPresenter.finishCall(true, false, 5, "self_not_enough");
        }
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void setPresenter(MessageSink presenter) {
        mPresenter = presenter;
        // channel is read only here, so a later change on the presenter is not picked up.
        channel = mPresenter.getChannel();
        // With remote video on, the play stream is bound to videoView and the cover is hidden;
        // otherwise the cover is shown.
        if(mPresenter.isRemoteVideoEnabled()) {
            mPresenter.bindPlayStream(videoView);
            coverView.setVisibility(View.GONE);
        }else{
            coverView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resetView() {

    }

    /**
     * Returns null after showCountdown has run.
     */
    public static MessageSink getPresenter(ZoomOutView video) {
        return video.mPresenter;
    }

    @Override
    public void showCountdown(int reason) {
        // Picks a toast by reason: 0, 5, and 4, 6 or 8, which share one message; any other reason
        // shows no toast but still runs the teardown below.
        if (reason == 0) {
            ToastUtil.show(SC.ⲱ(2131755283));
        } else if (reason == 5) {
            ToastUtil.show(SC.ⲱ(2131755635));
        } else if (reason == 8 || reason == 4) {
            ToastUtil.show(SC.ⲱ(2131755384));
        } else if (reason == 6) {
            ToastUtil.show(SC.ⲱ(2131755384));
        }
        // Teardown order: stop the chat with the same reason, drop the video view, dismiss the
        // window, destroy the presenter, then forget it. Every step before the last still needs
        // mPresenter, so setting it to null must stay last.
        mPresenter.stopVideoChat(reason);
        videoView = null;
        mPresenter.dismissFloatingWindow();
        mPresenter.onDestroy();
        mPresenter = null;
    }

    @Override
    public void showEndCall() {

    }

    @Override
    public void showVipTip() {

    }

    @Override
    public void setCameraEnabled(boolean enabled) {
        // Matches the remote-video branch of setPresenter, except that disabling also shows a
        // toast.
        if(enabled){
            mPresenter.bindPlayStream(videoView);
            coverView.setVisibility(View.GONE);
        }else{
            ToastUtil.show(SC.ⲱ(2131755468));
            coverView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMicrophoneEnabled(boolean enabled) {

    }

    @Override
    public void setRemoteUserOffline(boolean isOffline) {

    }

    @Override
    public void updateVideoState(int stateType, int state, int errorCode, boolean enableVideo) {

    }

    @Override
    public void showPopup(RecvSingleChatMessage msg) {
        RoomMsgItem msgItem = new RoomMsgItem();
        // A single-chat popup becomes a peer line, type 2, that uses the presenter's head URL.
        msgItem.setItemType(2);
        msgItem.setHead(mPresenter.getHeadUrl());
        msgItem.setContent(msg.msg);
        mPresenter.getRoomMsgs().add(msgItem);
    }

    @Override
    public void showStreams(ZegoStreamInfo[] zegoStreamInfos) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showUserInfo(UserInfoResponse info) {

    }

    @Override
    public void onLoginFailed() {
    }

    @Override
    public void showInsufficientBalance() {

    }

    @Override
    public void showGiftPush(boolean self, ReceiveGiftPushModel msg) {
        RoomMsgItem msgItem = new RoomMsgItem();
        // Type 1 marks own lines, which use the local user's head; type 2 marks the peer's, which
        // use the presenter's head URL.
        msgItem.setItemType(self ? 1 : 2);
        msgItem.setHead(self ? UserManager.getManager().getHead() : mPresenter.getHeadUrl());
        // Fills the template with the display name, which falls back to gname when giftShowName is
        // null or empty, and with the count; own gifts take their template through SC, received
        // ones through getString.
        msgItem.setContent(String.format(
                self ? SC.ⲱ(2131755211) : App.getInstance().getString(2131755506),
                TextUtils.isEmpty(msg.giftShowName) ? msg.gname : msg.giftShowName,
                msg.number));
        mPresenter.getRoomMsgs().add(msgItem);
    }

    @Override
    public void addStreams(ZegoStreamInfo[] addStreamList) {

    }

    @Override
    public void removeStreams(ZegoStreamInfo[] deleteStreamList) {

    }

    @Override
    public void showTextMessage(boolean self, String msg) {
        RoomMsgItem msgItem = new RoomMsgItem();
        msgItem.setItemType(self ? 1 : 2);
        msgItem.setHead(self ? UserManager.getManager().getHead() : mPresenter.getHeadUrl());
        msgItem.setContent(msg);
        mPresenter.getRoomMsgs().add(msgItem);
    }

    @Override
    public void onUserJoined(int uid) {

    }

    @Override
    public void updateStreamQuality(int streamType, int pushQuality, int pullQuality) {
        // Any quality report ends the call with reason 6, and both values go into the description,
        // so push 3 and pull 4 give stream_push_3+pull_4.
        mPresenter.finishCall(true, false, 6, "stream_push_"+pushQuality+"+pull_"+pullQuality);
    }

    @Override
    public void onDisconnected(int state, String roomId) {
        // Channel 1 reports agora connection changes, anything else is zego
        if (channel == 1) {
            HashMap<String, String> map = new HashMap<>();
            map.put("otherUid", mPresenter.getPeerUid());
            map.put("cid", mPresenter.getCid());
            map.put("state", "" + state);
            // On the Agora path the second argument is recorded as reason, not as a room id.
            map.put("reason", roomId);
            map.put("channel", "agora");
            AnalyticsManager.getInstance().trackEvent("evvelio_video_chat_connect_change", map);
            // On Agora only state 5 ends the call; other states are tracked and the call
            // continues.
            if (state == 5) {
                mPresenter.finishCall(true, false, 6, "disconnect");
            }
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("cid", mPresenter.getCid());
            map.put("channel", "zego");
            map.put("otherUid", mPresenter.getPeerUid());
            // On the Zego path the state is recorded as errorCode and the second argument as
            // roomId, and every disconnect ends the call.
            map.put("errorCode", "" + state);
            map.put("roomId", roomId);
            AnalyticsManager.getInstance().trackEvent("evvelio_video_chat_connect_change", map);
            mPresenter.finishCall(true, false, 6, "disconnect");
        }
    }

    @Override
    public void onCallEnded() {

    }

    @Override
    public void showTranslation(TranslateTextResponse info) {
    }

    @Override
    public void onTranslateFailed(String msgId) {
    }
}
