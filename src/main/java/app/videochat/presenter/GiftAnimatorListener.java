/*
 * Counts the loops of a gift animation and shows that count, then restores the gift layout's
 * horizontal scale when the animation ends.
 */
package app.videochat.presenter;

import android.animation.Animator;

import in.evvelio.videochat.model.ReceiveGiftPushModel;

public class GiftAnimatorListener implements Animator.AnimatorListener {

    public final BaseVideoChatActivity activity;
    public final ReceiveGiftPushModel info;
    public final boolean isSender;

    /**
     * Starts at 2 because an Animator fires its first repeat event as the second play begins. Each
     * repeat shows the current value and then increments it, so the digits read 2, 3, 4, and so
     * on.
     */
    public int repeatCount = 2;

    public GiftAnimatorListener(BaseVideoChatActivity activity, ReceiveGiftPushModel info, boolean isSender) {
        this.activity = activity;
        this.info = info;
        this.isSender = isSender;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        BaseVideoChatActivity.callShowGiftDigits(activity, repeatCount, info.giftid, isSender);
        repeatCount += 1;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Scale X is set back to 1 after the animation, and a layout pass is requested so the
        // change takes effect.
        activity.giftAnimLayout.setScaleX(1.0f);
        activity.giftAnimLayout.requestLayout();
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
