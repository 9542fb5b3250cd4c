/*
 * Receives Agora RTC engine callbacks and logs each one under the "VideoChat" tag. For most of
 * them it builds a small runnable that holds this handler plus the callback's arguments, and posts
 * it through MainLooperHelper instead of acting inside the callback. The runnables reach the
 * owning AgoraEngine through the public engine field; UidCallbackRunnable, for example, reads the
 * engine's listener from it. Network type, RTMP streaming and stream publish or unpublish
 * callbacks are only logged. Every override calls the superclass method first, except
 * onStreamUnpublished, which logs before calling it.
 */
package app.videochat.presenter;

import com.zego.ve.MainLooperHelper;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.Locale;

import common.util.log.Logger;

public class AgoraEventHandler extends IRtcEngineEventHandler {

    /**
     * Shared with every posted runnable, which gets at the engine and its listener only through
     * this field; it is set once in the constructor.
     */
    public final AgoraEngine engine;

    public AgoraEventHandler(AgoraEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        Logger.i("VideoChat", "onConnectionLost");
        // The runnable receives only this handler, with no state or reason, unlike the one posted
        // by onConnectionStateChanged.
        MainLooperHelper.getInstance().postRunnable(new SelfDisconnectRunnable(this));
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        super.onConnectionStateChanged(state, reason);
        Logger.i("VideoChat", "onConnectionStateChanged state=" + state + ", reason=" + reason);
        // State and reason are copied into the runnable, so the posted work sees the values of
        // this particular call when it runs later.
        MainLooperHelper.getInstance().postRunnable(new DisconnectRunnable(this, state, reason));
    }

    @Override
    public void onError(int err) {
        super.onError(err);
        // The task is queued before the error is logged, so the log line may appear after the task
        // is already pending.
        MainLooperHelper.getInstance().postRunnable(new ErrorReportTask(this, err));
        Logger.e("VideoChat", "onError err=" + err);
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        super.onFirstLocalVideoFrame(width, height, elapsed);
        Logger.i("VideoChat", "onFirstLocalVideoFrame");

        MainLooperHelper.getInstance().postRunnable(new StopStateRunnable(this));
    }

    @Override
    public void onFirstRemoteAudioDecoded(int uid, int elapsed) {
        super.onFirstRemoteAudioDecoded(uid, elapsed);
        Logger.i("VideoChat", "onFirstRemoteAudioDecoded");
        MainLooperHelper.getInstance().postRunnable(new UserJoinTask(this, uid));
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        Logger.i("VideoChat", String.format(Locale.ENGLISH, "onFirstRemoteVideoDecoded uid=%d,cost=%dms", uid, elapsed));
        // UidCallbackRunnable passes the decoded remote uid to the engine listener as a
        // publish-state update with state 0 and an empty stream id.
        MainLooperHelper.getInstance().postRunnable(new UidCallbackRunnable(this, uid));
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        Logger.i("VideoChat", String.format(Locale.ENGLISH, "onJoinChannelSuccess uid=%d, channel=%s, cost=%dms", uid, channel, elapsed));
        MainLooperHelper.getInstance().postRunnable(new StreamUpdateTask(this));
    }

    @Override
    public void onNetworkTypeChanged(int type) {
        super.onNetworkTypeChanged(type);
        Logger.i("VideoChat", "onNetworkTypeChanged type=" + type);
    }

    @Override
    public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
        super.onRtmpStreamingStateChanged(url, state, errCode);
        Logger.i("VideoChat", "onRtmpStreamingStateChanged url=" + url + ", state=" + state + ", errCode=" + errCode);
    }

    @Override
    public void onStreamPublished(String url, int code) {
        super.onStreamPublished(url, code);
        Logger.i("VideoChat", "onStreamPublished url=" + url + ",code=" + code);
    }

    @Override
    public void onStreamUnpublished(String url) {
        Logger.i("VideoChat", "onStreamUnpublished url=" + url);
        super.onStreamUnpublished(url);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        super.onUserJoined(uid, elapsed);
        Logger.i("VideoChat", String.format(Locale.ENGLISH, "onUserJoined uid=%d, cost=%dms", uid, elapsed));
        // Only the uid goes to the posted runnable; elapsed is used just for the log line.
        MainLooperHelper.getInstance().postRunnable(new KickRunnable(this, uid));
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        super.onUserOffline(uid, reason);
        Logger.i("VideoChat", String.format(Locale.ENGLISH, "onUserOffline uid=%d,reason=%d", uid, reason));
        // Both uid and reason are kept for the posted task.
        MainLooperHelper.getInstance().postRunnable(new UserOfflineTask(this, uid, reason));
    }
}
