/*
 * Resets the chat's gift layout to vertical scale 1 and requests a layout pass when its animation
 * ends. A cancelled animation also gets onAnimationEnd, so a pulse that is cut short is reset too.
 */
package app.lib.core.ui.module.chat.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import in.evvelio.videochat.activity.mvp.msg.chat.Chat;

/**
 * Listener of the gift layout's vertical scale pulse: when it ends the height scale is restored,
 * like the horizontal pulse's listener does for the width.
 */
public class GiftAnimatorListener extends AnimatorListenerAdapter {
    public final Chat chat;

    public GiftAnimatorListener(Chat chat) {
        this.chat = chat;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        chat.giftLayout.setScaleY(1.f);
        chat.giftLayout.requestLayout();
    }
}
