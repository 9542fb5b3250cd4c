/*
 * When the heart's first animation ends, starts a one-second follow-up on the same view. It
 * shrinks the view from 120% to full size about its centre and fades it in from 30% opacity,
 * slowing toward the end.
 */
package app.dialog;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import in.evvelio.videochat.widgets.HeartImageView;

public class HeartAnimationListener implements Animation.AnimationListener {

    public final HeartImageView heartImageView;

    public HeartAnimationListener(HeartImageView heartImageView) {
        this.heartImageView = heartImageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // true makes both child animations use the set's DecelerateInterpolator instead of their
        // own.
        AnimationSet scaleAndAlpha = new AnimationSet(true);
        Animation scaleAnim = new ScaleAnimation(1.2f, 1f, 1.2f, 1f
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAndAlpha.addAnimation(scaleAnim);
        scaleAndAlpha.addAnimation(new AlphaAnimation(0.3f, 1.0f));
        scaleAndAlpha.setDuration(1000);
        scaleAndAlpha.setInterpolator(new DecelerateInterpolator());
        // With fillAfter false, the view returns to its untransformed look when the set finishes.
        scaleAndAlpha.setFillAfter(false);
        heartImageView.startAnimation(scaleAndAlpha);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
