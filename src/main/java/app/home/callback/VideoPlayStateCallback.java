/*
 * Reacts to video playback state on the video play screen. When a video becomes ready, it hides
 * the thumbnail and the call guide and stops both heart loops. When a video finishes, it shows the
 * thumbnail again; for users UserManager does not report as female, it also shows the play
 * container, restarts both heart loops, shows the call guide and runs the guide animation over the
 * cover image and content view.
 */
package app.home.callback;

import android.view.View;

import in.evvelio.videochat.activity.mvp.main.home.VideoPlay;

import app.user.UserManager;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class VideoPlayStateCallback extends GSYSampleCallBack {

    public final VideoPlay videoPlay;

    public VideoPlayStateCallback(VideoPlay videoPlay) {
        this.videoPlay = videoPlay;
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        // The superclass hooks run first in both callbacks, before any view changes.
        super.onAutoComplete(url, objects);
        VideoPlay.getVideoPlayer(videoPlay).getThumbImageView().setVisibility(View.VISIBLE);
        // Female users see only the thumbnail after playback ends; the guide and hearts stay
        // hidden.
        if (!UserManager.getManager().isFemale()) {
            VideoPlay.getPlayContainer(videoPlay).setVisibility(View.VISIBLE);
            VideoPlay.getLeftHeartImage(videoPlay).startLoop();
            VideoPlay.getRightHeartImage(videoPlay).startLoop();
            VideoPlay.getGuideCallView(videoPlay).setVisibility(View.VISIBLE);
            VideoPlay.animateGuide(videoPlay, VideoPlay.getCoverImage(videoPlay), VideoPlay.getRlContent(videoPlay));
        }
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        super.onPrepared(url, objects);
        // INVISIBLE keeps the thumbnail's layout space, while GONE on the guide removes it from
        // layout.
        VideoPlay.getVideoPlayer(videoPlay).getThumbImageView().setVisibility(View.INVISIBLE);
        VideoPlay.getGuideCallView(videoPlay).setVisibility(View.GONE);

        VideoPlay.getLeftHeartImage(videoPlay).stopLoop();
        VideoPlay.getRightHeartImage(videoPlay).stopLoop();
    }
}
