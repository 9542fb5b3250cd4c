/*
 * Animation listener for a received gift banner. When the animation starts it shows the banner.
 * When it ends it relayouts the gift layout, restores the banner's alpha and queues the gift's
 * file for display.
 */
package app.chat.callbacks;

import android.animation.Animator;
import android.view.View;

import in.evvelio.videochat.activity.mvp.msg.chat.Chat;
import in.evvelio.videochat.model.ReceiveGiftPushModel;

import app.gift.send.GiftFileUtils;

public class GiftAnimationListener implements Animator.AnimatorListener{
    public final Chat chat;
    public final ReceiveGiftPushModel info;

    public GiftAnimationListener(Chat chat, ReceiveGiftPushModel receiveGiftPushModel) {
        this.chat = chat;
        this.info = receiveGiftPushModel;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The banner is made visible only if it isn't already, so repeat starts leave it
        // untouched.
        if(chat.giftBannerLayout.getVisibility() != View.VISIBLE){
            chat.giftBannerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        chat.giftLayout.requestLayout();
        // Alpha goes back to 1 so the banner is fully opaque for later use.
        chat.giftBannerLayout.setAlpha(1f);
        // The queued file is looked up from the push model's gift id and gift name.
        chat.invokeQueueGift(GiftFileUtils.getGiftFile(info.giftid, info.gname));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
