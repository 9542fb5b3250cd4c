/*
 * Call screen that drives video through Zego stream callbacks. showUserInfo starts a camera
 * preview and either logs into the room or, when zoomed in, binds the publish and play streams.
 * showStreams then builds this side's stream ID and name and plays the first remote stream.
 * addStreams plays newly added streams, and removeStreams ends the call. The numeric-rid callbacks
 * are left empty.
 */
package in.evvelio.videochat.activity.mvp.video.call.zego;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.UserInfoResponse;
import in.evvelio.videochat.model.VChatMsg;

import app.videochat.presenter.BaseVideoChatActivity;
import app.user.UserManager;
import common.util.log.Logger;

public class ZegoVideoChat extends BaseVideoChatActivity {

    /**
     * 拨打 Zego SDK 进行视频聊天
     *
     * @param activity
     * @param callInfo
     */
    public static void start3(FragmentActivity activity, VChatMsg callInfo, boolean isZoomIn) {
        Intent intent = new Intent(activity, ZegoVideoChat.class);
        intent.putExtra("info", callInfo);
        intent.putExtra("isZoomIn", isZoomIn);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void removeStreams(ZegoStreamInfo[] array) {

        //退出通话
        presenter.finishCall(true, false, 0, "offline");
    }

    //ZegoSDK接收到该onPlayStreamAdd回调，开始拉流
    public void startPlayStream(ZegoStreamInfo[] arg0) {
        // A null or empty array is ignored. Only the first stream is played, on localVideoView,
        // after which the two views swap places.
        if (arg0 != null && arg0.length > 0) {
            Logger.d("VideoChat", "startPlayStream streamId=" + arg0[0].streamID);
            //当流开始播放的时候，需要开启播流
            localVideoView.playStreamInfo(arg0[0]);
            localVideoView.swapWith(remoteVideoView);
        }
    }

    @Override
    public void addStreams(ZegoStreamInfo[] infoArr) {
        Logger.d("VideoChat", "onPlayStreamAdd");
        //当对方startPublishing的时候，说明对方流创建了，那么久可以开始播流
        startPlayStream(infoArr);
    }

    public final void startPublish() {
        //使用Zego的推流sdk
        //创建流id
        String mStreamId;
        String mStreamName;
        // The prefix order marks the role: for user 7, aid 9 and cid 3, a caller gets
        // "A_7_B_9_Cid_3" and a callee gets "B_7_A_9_Cid_3". The stream name is built the same way
        // in both branches.
        if(callInfo.isSelfCaller){
            mStreamId = "A_" + UserManager.getManager().getUserId() + "_B_" + callInfo.aid+"_Cid_"+callInfo.cid;
            mStreamName=UserManager.getManager().getUserName()+"_Video_Chat_"+callInfo.name;
        }else{
            //当前用户被拨打
            mStreamId = "B_" + UserManager.getManager().getUserId() + "_A_" + callInfo.aid+"_Cid_"+callInfo.cid;
            mStreamName=UserManager.getManager().getUserName()+"_Video_Chat_"+callInfo.name;
        }

        remoteVideoView.setStreamUrl(mStreamId, mStreamName);
        Logger.d("VideoChat", "startPublish streamId=" + mStreamId);

        // The same ID and name go both to the view and to the presenter.
        presenter.setStreamIds(mStreamId, mStreamName);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_call;
    }

    @Override
    public void showUserInfo(UserInfoResponse userInfo) {
        super.showUserInfo(userInfo);

        Logger.d("VideoChat", "startPreview");

        if (!isZoomIn) {
            //拨打者，开启摄像头，展示界面
            remoteVideoView.startPreview();
            //拨打电话
            presenter.loginRoom();
        } else {

            localVideoView.startPreview();
            presenter.bindPublishStream(localVideoView);
            presenter.bindPlayStream(remoteVideoView);
        }
    }

    @Override
    public void showStreams(ZegoStreamInfo[] arg0) {
        // Publishing is set up before the incoming streams are played.
        startPublish();
        startPlayStream(arg0);
    }

    @Override
    public void setRemoteUserOffline(boolean isClicker) {
    }

    @Override
    public void onUserJoined(int rid) {
    }

    @Override
    public void showVipTip() {

    }

    @Override
    public void onCallEnded() {

    }
}
