/*
 * Dismisses the dialog fragment it was built with when run; a null fragment is ignored, and the
 * VideoPlay passed in is only stored.
 */
package app.home.callback;

import androidx.fragment.app.DialogFragment;

import in.evvelio.videochat.activity.mvp.main.home.VideoPlay;

public class VideoPlayDismissTask implements Runnable {

    public final VideoPlay videoPlay;
    public final DialogFragment fragment;

    public VideoPlayDismissTask(VideoPlay videoPlay, DialogFragment fragment) {
        this.videoPlay = videoPlay;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment != null) {
            fragment.dismiss();
        }
    }
}
