/*
 * Resets the gift banner's vertical scale when its scaleY animation ends.
 */
package app.videochat.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Listener of the banner's scaleY pulse: when the pulse ends the vertical scale is put back, as
 * GiftAnimatorListener does for scaleX, so the next gift starts from normal size.
 */
public class GiftScaleListener extends AnimatorListenerAdapter {
    public final BaseVideoChatActivity activity;

    public GiftScaleListener(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after a cancel, so the reset covers cancelled pulses too;
        // requestLayout then asks for a new layout pass of the banner.
        activity.giftAnimLayout.setScaleY(1.0f);
        activity.giftAnimLayout.requestLayout();
    }
}
