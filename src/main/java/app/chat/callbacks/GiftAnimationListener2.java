/*
 * Watches a repeating gift animation on the chat screen: on each repeat it updates the badge for
 * the gift with a running count, and at the end it restores the gift layout's horizontal scale.
 */
package app.chat.callbacks;

import android.animation.Animator;

import in.evvelio.videochat.activity.mvp.msg.chat.Chat;
import in.evvelio.videochat.model.ReceiveGiftPushModel;

public class GiftAnimationListener2 implements Animator.AnimatorListener {

    public final Chat chat;
    public final ReceiveGiftPushModel info;
    public final boolean reverseFlag;
    /**
     * Starts at 2 and grows by one per repeat, so the first repeat passes 2, the second 3, and so
     * on.
     */
    public int repeatCount = 2;

    public GiftAnimationListener2(Chat activity, ReceiveGiftPushModel giftInfo, boolean reverse) {
        chat = activity;
        info = giftInfo;
        reverseFlag = reverse;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Resets scaleX to 1 whatever the animation left, and requestLayout has the layout
        // measured again.
        chat.giftLayout.setScaleX(1.f);
        chat.giftLayout.requestLayout();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // The count is passed before it is incremented, and reverseFlag is forwarded unchanged on
        // every repeat.
        Chat.updateBadgeFor(chat, repeatCount, info.giftid, reverseFlag);
        ++repeatCount;
    }
}
