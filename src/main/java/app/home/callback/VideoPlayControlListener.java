/*
 * Turns a double tap on the video player into VideoPlay.invokePraise with false, where the
 * controls click listener makes the same call with true. This path has no click throttle.
 */
package app.home.callback;

import in.evvelio.videochat.activity.mvp.main.home.VideoPlay;
import in.evvelio.videochat.widgets.HeartStandardGSYVideoPlayer;

public class VideoPlayControlListener implements HeartStandardGSYVideoPlayer.OnDoubleUpListener {

    public final VideoPlay videoPlay;

    public VideoPlayControlListener(VideoPlay videoPlay) {
        this.videoPlay = videoPlay;
    }

    @Override
    public void onDoubleUp() {
        VideoPlay.invokePraise(videoPlay, false);
    }
}
