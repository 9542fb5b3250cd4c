/*
 * Once the animation it listens to ends, plays a one-second pulse on the image. The image shrinks
 * from 1.2x to normal size around its center while fading from 0.3 to full opacity, slowing down
 * as it finishes.
 */
package app.dialog;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public final class PulseAnimationListener implements Animation.AnimationListener {
    public final ImageView imageView;

    public PulseAnimationListener(ImageView imageView) {
        this.imageView = imageView;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        AnimationSet set = new AnimationSet(true);
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5 puts the pivot at the view's center.
        set.addAnimation(new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, 1, 0.5f, 1, 0.5f));
        set.addAnimation(new AlphaAnimation(0.3f, 1.0f));
        set.setDuration(1000);
        set.setInterpolator(new DecelerateInterpolator());
        // The image is not held at the final frame after the pulse ends.
        set.setFillAfter(false);
        this.imageView.startAnimation(set);
    }
}
