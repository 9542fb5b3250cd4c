/*
 * Call screen built on BaseVideoChatActivity that wires the inherited video views by numeric user
 * IDs rather than Zego stream objects. Once user info arrives, it binds the own rid as a publish
 * stream on remoteVideoView. It then either logs into the room or, when opened zoomed in, binds
 * that view for playing. When a remote user joins, the remote view plays that rid and the local
 * view publishes the own rid. The Zego stream callbacks are left empty.
 */
package in.evvelio.videochat.activity.mvp.video.call.agora;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.UserInfoResponse;
import in.evvelio.videochat.model.VChatMsg;

import app.videochat.presenter.BaseVideoChatActivity;
import app.user.UserManager;
import common.util.log.Logger;

public class AgoraVideoChat extends BaseVideoChatActivity {

    /**
     * 拨打
     *
     * @param callInfo
     */
    public static void start2(FragmentActivity activity, VChatMsg callInfo, boolean isZoomIn) {
        // The "info" and "isZoomIn" extras carry the call to the new screen, and finishing the
        // caller removes it from the back stack.
        Intent intent = new Intent(activity, AgoraVideoChat.class);
        intent.putExtra("info", callInfo);
        intent.putExtra("isZoomIn", isZoomIn);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void addStreams(ZegoStreamInfo[] arg0) {

    }

    @Override
    public void showVipTip() {

    }

    @Override
    public void onCallEnded() {

    }

    @Override
    public void removeStreams(ZegoStreamInfo[] array) {

    }

    @Override
    public void setRemoteUserOffline(boolean isClicker) {
        // Ends the call through the presenter with the reason "offline", passing along whether
        // this side triggered it.
        presenter.finishCall(isClicker, false, 0, "offline");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_call;
    }

    @Override
    public void showUserInfo(UserInfoResponse userInfo) {
        super.showUserInfo(userInfo);
        Logger.i("VideoChat", "fetchUserInfoSuccess");

        setupLocalVideo();

        // A direct dial has no room yet, so it logs in; a zoomed-in screen instead rebinds
        // playback to the existing view.
        if (!isZoomIn) {
            //拨打电话
            presenter.loginRoom();
        } else {
            presenter.bindPlayStream(remoteVideoView);
        }

    }

    @Override
    public void showStreams(ZegoStreamInfo[] arg0) {

    }

    @Override
    public void onUserJoined(int rid) {
        Logger.i("VideoChat", "setupRemoteVideoSource");
        //设置远程视频源
        remoteVideoView.setPlayingStream(rid);
        localVideoView.setPublishStream(UserManager.getManager().getRid());
    }

    public final void setupLocalVideo() {
        Logger.i("VideoChat", "setupLocalVideoSource");
        //设置本地视频源
        remoteVideoView.setPublishStream(UserManager.getManager().getRid());
    }

}
