/*
 * A playback callback for one hot-user list item's preview video. It keeps the clip muted, logs
 * each stage, and reports start and error events to analytics. It asks the adapter to show the
 * item's cover again when playback fails or finishes.
 */
package app.ui.adapter;

import android.util.ArrayMap;

import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.video.EmptyControlVideo;

import in.evvelio.videochat.model.UserListResponse;
import in.evvelio.videochat.widgets.adapter.impl.HotUserListAdapter;

import app.analytics.AnalyticsManager;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import common.util.log.Logger;

public class HotUserVideoPlayListener extends GSYSampleCallBack {

    public final HotUserListAdapter adapter;
    public final EmptyControlVideo video;
    public final UserListResponse.SingleChatBean data;
    public final BaseViewHolder helper;

    public HotUserVideoPlayListener(HotUserListAdapter adapter, EmptyControlVideo video, UserListResponse.SingleChatBean data, BaseViewHolder helper) {
        this.adapter = adapter;
        this.video = video;
        this.data = data;
        this.helper = helper;
    }

    @Override
    public void onPlayError(String url, int what, int error, Object... objects) {
        super.onPlayError(url, what, error, objects);
        Logger.v("GSYVideoPlayer", "setPlay onPlayError " + what + ",error=" + error);
        // The cover is restored first. The what and error codes are then logged and sent as fields
        // of the analytics event.
        adapter.showCover(helper, data);
        ArrayMap map = new ArrayMap();
        map.put("what", what);
        map.put("error", error);
        AnalyticsManager.getInstance().logFormattedEvent("evvelio_item_video_play_error", map);
    }

    @Override
    public void onStartPrepared(String url, Object... objects) {
        // Muted before the base callback runs, and again in onPrepared, so audio stays off through
        // both stages.
        video.muteAudio();
        super.onStartPrepared(url, objects);
        Logger.e("GSYVideoPlayer", "setPlay onStartPrepared name=" + data.name);
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        super.onAutoComplete(url, objects);
        Logger.v("GSYVideoPlayer", "setPlay onAutoComplete");
        // Reaching the end of the clip swaps back to the cover, the same as an error does.
        adapter.showCover(helper, data);
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        Logger.w("GSYVideoPlayer", "setPlay onPrepared name=" + data.name);
        video.muteAudio();
        super.onPrepared(url, objects);
        // The start event is sent only once preparation completes, not when it begins.
        AnalyticsManager.getInstance().onEvent("evvelio_item_video_play_start");
    }
}
