/*
 * Removes a LoveView from a HeartStandardGSYVideoPlayer once its animation ends, so the view lives
 * only as long as the animation.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import in.evvelio.videochat.widgets.HeartStandardGSYVideoPlayer;
import in.evvelio.videochat.widgets.LoveView;

public class RemoveViewOnEndListener extends AnimatorListenerAdapter {
    public final HeartStandardGSYVideoPlayer player;
    public final LoveView loveView;

    public RemoveViewOnEndListener(HeartStandardGSYVideoPlayer player, LoveView loveView) {
        this.player = player;
        this.loveView = loveView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Animators call onAnimationEnd after a cancel too, so the view is removed either way,
        // without requesting a new layout pass.
        player.removeViewInLayout(loveView);
    }
}
