/*
 * Clears the animation from the view it was built with once that animation ends, so the view does
 * not keep the finished animation attached. Start and repeat events do nothing.
 */
package app.home.callback;

import android.view.View;
import android.view.animation.Animation;

import in.evvelio.videochat.activity.mvp.main.home.VideoPlay;

public class ViewClearAnimationListener implements Animation.AnimationListener {
    public final VideoPlay videoPlay;
    public final View view;

    public ViewClearAnimationListener(VideoPlay videoPlay, View view) {
        this.videoPlay = videoPlay;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The Animation passed in is ignored; the view given at construction is the one cleared.
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
