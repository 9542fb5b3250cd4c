/*
 * A video player that, on a double tap, notifies an optional listener and then floats a heart up
 * from the tap point. showLoveView adds a 400 by 400 px LoveView placed from the raw touch
 * coordinates and tilts it by an angle taken from num. It then runs one AnimatorSet that pops the
 * heart, fades it in, raises it and fades it out, and hands the player and the heart to
 * RemoveViewOnEndListener. The static helpers build linear ObjectAnimators from a duration and a
 * start delay in milliseconds.
 */
package in.evvelio.videochat.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Random;

import app.dialog.LinearTimeInterpolator;
import app.dialog.RemoveViewOnEndListener;

public class HeartStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * Null until setOnTouchDoubleUp is called, so it is checked before use.
     */
    public OnDoubleUpListener doubleUpListener;
    /**
     * Candidate tilt angles in degrees for the heart.
     */
    public float[] num = new float[]{-30f, -20f, 0f, 20f, 30f};

    public HeartStandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public HeartStandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public HeartStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchDoubleUp(OnDoubleUpListener listener) {
        this.doubleUpListener = listener;
    }

    @Override
    public void touchDoubleUp(MotionEvent e) {
        // The listener runs before the heart is added.
        if (doubleUpListener != null) {
            doubleUpListener.onDoubleUp();
        }
        showLoveView(e);
    }

    public final void showLoveView(MotionEvent e) {
        LoveView loveView = new LoveView(this.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(400, 400);
        // The margins come from screen coordinates, e.g. a tap at raw (500, 1000) gives margins of
        // 350 and 400.
        layoutParams.leftMargin = (int) e.getRawX() - 150;
        layoutParams.topMargin = (int) e.getRawY() - 400 - 200;
        loveView.setLayoutParams(layoutParams);
        // Starts at scale 2 to match the first scale animators, so the heart does not jump when
        // they begin.
        loveView.setScaleX(2);
        loveView.setScaleY(2);
        this.addView(loveView);

        float rotation = num[new Random().nextInt(4)];

        // Timeline in ms: scale 2 to 2.8 over 0 to 400, fade in over 0 to 100, scale back over 150
        // to 300, rise 600 px over 400 to 1200, fade out over 400 to 700, and scale 2 to 2.8 again
        // over 400 to 900.
        AnimatorSet set = new AnimatorSet();
        set.play(createFloatAnimator(loveView, "scaleX", 2, 2.8f, 400, 0))
                .with(createFloatAnimator(loveView, "scaleY", 2, 2.8f, 400, 0))
                .with(createRotationAnimator(loveView, 0, 0, rotation))
                .with(createAlphaAnimator(loveView, 0, 1, 100, 0))
                .with(createFloatAnimator(loveView, "scaleX", 2.8f, 2, 150, 150))
                .with(createFloatAnimator(loveView, "scaleY", 2.8f, 2, 150, 150))
                .with(createTranslationYAnimator(loveView, 0, -600, 800, 400))
                .with(createAlphaAnimator(loveView, 1, 0, 300, 400))
                .with(createFloatAnimator(loveView, "scaleX", 2, 2.8f, 500, 400))
                .with(createFloatAnimator(loveView, "scaleY", 2, 2.8f, 500, 400));
        set.start();
        set.addListener(new RemoveViewOnEndListener(this, loveView));
    }

    /**
     * interval is the duration; property names must match float setters on the view, such as
     * scaleX.
     */
    public static ObjectAnimator createFloatAnimator(View view, String propertyName, float start, float end, long interval, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, propertyName, start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(interval);
        return animator;
    }

    /**
     * The varargs values become the keyframes; unlike the other helpers, this one uses
     * LinearTimeInterpolator.
     */
    public static ObjectAnimator createRotationAnimator(View view, long duration,
                                                         long delay, float... values) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", values);
        anim.setDuration(duration);
        anim.setStartDelay(delay);
        anim.setInterpolator(new LinearTimeInterpolator());
        return anim;
    }

    public static ObjectAnimator createAlphaAnimator(View view, float start, float end, long interval, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(interval);
        return animator;
    }

    public static ObjectAnimator createTranslationYAnimator(View view, float start, float end, long interval, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(interval);
        return animator;
    }

    /**
     * Callback for a double tap, called before the heart animation is added.
     */
    public interface OnDoubleUpListener {
        void onDoubleUp();
    }
}
