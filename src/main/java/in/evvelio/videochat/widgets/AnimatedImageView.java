/*
 * ImageView that decodes the given uri with ImageDecoder on Android P and newer, plays animated
 * results for loopCount passes and calls the finish listener when playback ends. Still images,
 * older platforms, a null uri and decode failures fall through to the plain image path and call
 * the listener at once, so a caller waiting on onFinished is told in every path.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Plays an animated image file (gift animations) a set number of times and then tells its
 * finish listener. Where the platform cannot decode an animation the still image is shown and
 * the listener is told at once.
 */
public class AnimatedImageView extends AppCompatImageView {

    public interface OnFinishedListener {
        void onFinished();
    }

    /**
     * Total number of plays, not repeats. It is read when setImageURI runs, so set it before the
     * uri.
     */
    public int loopCount = 1;
    public OnFinishedListener finishCallback;

    public AnimatedImageView(Context context) {
        super(context);
    }

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static OnFinishedListener getFinishCallback(AnimatedImageView view) {
        return view.finishCallback;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setOnFinishedListener(OnFinishedListener listener) {
        finishCallback = listener;
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Drawable drawable = ImageDecoder.decodeDrawable(
                        ImageDecoder.createSource(getContext().getContentResolver(), uri));
                if (drawable instanceof AnimatedImageDrawable) {
                    AnimatedImageDrawable animated = (AnimatedImageDrawable) drawable;
                    // The drawable counts extra plays, so loopCount 1 gives 0 repeats (one play)
                    // and loopCount 3 gives 2; values of 0 or below are clamped to 0.
                    animated.setRepeatCount(Math.max(0, loopCount - 1));
                    animated.registerAnimationCallback(new Animatable2.AnimationCallback() {
                        @Override
                        public void onAnimationEnd(Drawable d) {
                            notifyFinished();
                        }
                    });
                    setImageDrawable(animated);
                    animated.start();
                    // Returning here keeps the listener from being called now; it fires from
                    // onAnimationEnd instead.
                    return;
                }
                setImageDrawable(drawable);
                notifyFinished();
                return;
            } catch (Exception | LinkageError e) {
                // Not decodable as an animation here: fall back to the plain image below.
            }
        }
        // Reached for a null uri, for platforms below P, and after a decode failure.
        super.setImageURI(uri);
        notifyFinished();
    }

    public void notifyFinished() {
        if (finishCallback != null) finishCallback.onFinished();
    }
}
