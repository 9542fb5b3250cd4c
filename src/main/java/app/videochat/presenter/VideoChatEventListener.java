/*
 * Relays video SDK callbacks into presenter state and view updates. Each callback logs an
 * analytics event named after it, with the SDK code appended. The state it sets covers down and up
 * quality, play and publish flags, the current stream info and a zoom-in-pending flag. Both
 * onPublishStateUpdate and onStreamExtraInfo call tryStartVideoChat once their own flag becomes
 * true. While zoom-in is pending, the flag set by onStreamExtraInfo is held false.
 */
package app.videochat.presenter;

import android.text.TextUtils;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import app.analytics.AnalyticsManager;
import common.util.log.Logger;

/**
 * Handles the video SDK callbacks for the video chat presenter.
 */
public class VideoChatEventListener implements VideoChatPresenter.ZegoEventHandler {
    public final VideoChatPresenter presenter;
    public VideoChatEventListener(VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDisconnect(int i, String s) {
        // Only state 5 gets an analytics event, with the reason text appended; for example, "self
        // disconnect" gives "evvelio_video_chat_onDisconnect_self disconnect". Every state is
        // still passed to the view.
        if (i == 5) {
            AnalyticsManager.getInstance().onEvent("evvelio_video_chat_onDisconnect_" + s);
        }
        Logger.i("VideoChat", "video sdk onDisconnect=" + i + ",reason=" + s);
        presenter.getView().onDisconnected(i, s);
    }

    @Override
    public void onError(int i) {
        AnalyticsManager.getInstance().onEvent("evvelio_video_chat_onError_" + i);
        Logger.e("VideoChat", "video sdk error=" + i);
    }

    @Override
    public void onStreamUpdated(int i, ZegoStreamInfo[] list, String s) {
        Logger.i("VideoChat", "onStreamUpdated");
        AnalyticsManager.getInstance().onEvent("evvelio_video_chat_onStreamUpdated_" + i);
        // Code 2001 adds streams; any other code is treated as a removal.
        if (i == 2001) {
            Logger.i("VideoChat", "onStreamUpdated add");
            presenter.getView().addStreams(list);
            // The first stream becomes the presenter's stream info, so the list must not be null
            // on this path.
            if (list.length > 0) {
                VideoChatPresenter.setStreamInfo(presenter, list[0]);
            }
        } else {
            Logger.i("VideoChat", "onStreamUpdated delete");
            presenter.getView().removeStreams(list);
        }
    }

    @Override
    public void onUserOffline(int i, int i1) {
        AnalyticsManager.getInstance().onEvent("evvelio_video_chat_onUserOffline_" + i1);
        // Example with a known rid of 42: i=42 and i1=0 marks the remote user online (false); i=7
        // and i1=0 changes nothing; i=7 and i1=1 marks offline (true).
        if (VideoChatPresenter.getUserInfo(presenter) != null && i == VideoChatPresenter.getUserInfo(presenter).rid) {
            Logger.i("VideoChat", "onUserOffline uid=" + i);
            presenter.getView().setRemoteUserOffline(i1 == 1);
        } else if (i1 ==1){
            Logger.i("VideoChat", "onUserOffline uid=" + i);
            presenter.getView().setRemoteUserOffline(true);
        }
    }

    @Override
    public void onPublishStateUpdate(int i, String s, int i1) {
        Logger.i("VideoChat", "onPlayStateUpdate stateCode=" + i);
        AnalyticsManager.getInstance().onEvent("evvelio_video_chat_onPlayStateUpdate_" + i);
        // The down quality is stored for every code, before the play flag is decided.
        VideoChatPresenter.setDownQuality(presenter, i);
        // Only code 0 sets the play flag and tries to start the chat; any other code clears it.
        if (i == 0) {
            VideoChatPresenter.setPlayStatusOk(presenter, true);
            VideoChatPresenter.tryStartVideoChat(presenter);
        } else {
            VideoChatPresenter.setPlayStatusOk(presenter, false);
        }
    }

    @Override
    public void onPlayStateUpdate(int i) {
        AnalyticsManager.getInstance().onEvent("evvelio_video_chat_onUserJoined");
        Logger.i("VideoChat", "onUserJoined uid=" + i);
        presenter.getView().onUserJoined(i);
    }

    @Override
    public void onStreamExtraInfo(int i, String s) {
        // The up quality is stored for every code, before the publish flag is decided.
        VideoChatPresenter.setUpQuality(presenter, i);
        AnalyticsManager.getInstance().onEvent("evvelio_video_chat_onPublishStateUpdate_" + i);
        // 推流相关事件通知
        Logger.i("VideoChat", "onPublishStateUpdate reason=" + i);
        // Code 0 counts as publish success only while no zoom-in is pending; otherwise the publish
        // flag is cleared.
        if (i == 0 && !VideoChatPresenter.isZoomInPending(presenter)) {
            VideoChatPresenter.setPublishStatusOk(presenter, true);
            VideoChatPresenter.tryStartVideoChat(presenter);
        } else {
            VideoChatPresenter.setPublishStatusOk(presenter, false);
        }
    }

    @Override
    public void onPlayStreamUpdate(int reason, ZegoStreamInfo[] streamList) {
        Logger.i("VideoChat", "onLoginCallBack reason="+reason+" has stream="+(streamList != null && streamList.length > 0));
        AnalyticsManager.getInstance().onEvent("evvelio_video_chat_onLoginCallBack_" + reason);
        // Reason 0 passes the stream list to the view even when it is null or empty; only a
        // non-empty list updates the stored stream info.
        if (reason == 0) {
            presenter.getView().showStreams(streamList);
            if (streamList != null && streamList.length > 0) {
                VideoChatPresenter.setStreamInfo(presenter, streamList[0]);
            }
        } else {
            // Any non-zero reason is reported to the view as a login failure.
            presenter.getView().onLoginFailed();
        }
    }

    @Override
    public void onLoginResult(int i, String s) {
        // The flag is set only when s is "camera" or "microphone"; it is never cleared here, and
        // it keeps onStreamExtraInfo from reporting publish success.
        if (!VideoChatPresenter.isZoomInPending(presenter)) {
            if (TextUtils.equals(s, "camera") || TextUtils.equals(s, "microphone")) {
                VideoChatPresenter.setZoomInPending(presenter, true);
            }
        }
    }
}
