/*
 * An image view that runs a repeating heart pulse. startLoop sets the animating flag and posts
 * heartRunnable after one second, and playHeartAnimation plays a half-second grow and fade.
 * stopLoop clears the flag, the current animation and any pending post. The runnable and the
 * animation listener both receive this view, and the static isAnimating and triggerAnimation read
 * the flag and start one pulse.
 */
package in.evvelio.videochat.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.dialog.HeartAnimationListener;
import app.dialog.HeartBeatRunnable;

@SuppressLint("AppCompatCustomView")
public class HeartImageView extends ImageView {

    /**
     * Set by startLoop, cleared by stopLoop, read through isAnimating.
     */
    public boolean animating;
    public Runnable heartRunnable = new HeartBeatRunnable(this);

    public HeartImageView(Context context) {
        super(context);
    }

    public HeartImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startLoop() {
        animating = true;
        postDelayed(heartRunnable,1000);
    }

    public void stopLoop() {
        animating = false;
        clearAnimation();
        // removeCallbacks drops every queued post of heartRunnable, so no pulse is started by it
        // after this.
        removeCallbacks(heartRunnable);
    }

    public final void playHeartAnimation() {
        AnimationSet set = new AnimationSet(true);
        // Grows from 1x to 1.2x about the view's own center while alpha falls from 1 to 0.3; the
        // set shares its accelerate interpolator with both.
        set.addAnimation(new ScaleAnimation(1,1.2f,1,1.2f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f));
        set.addAnimation(new AlphaAnimation(1,0.3f));
        set.setDuration(500);
        set.setInterpolator(new AccelerateInterpolator());
        // Keeps the enlarged, faded end state after 500 ms until clearAnimation or another
        // animation replaces it.
        set.setFillAfter(true);
        set.setAnimationListener(new HeartAnimationListener(this));
        startAnimation(set);
    }

    public static boolean isAnimating(HeartImageView view) {
        return view.animating;
    }

    public static void triggerAnimation(HeartImageView view) {
        view.playHeartAnimation();
    }
}
