/*
 * Plays queued gift animations one after another on the chat screen: when one finishes, its view
 * is hidden, entry 0 is dropped from the pending list, and the new entry 0, if any, is started.
 */
package app.chat.callbacks;

import android.view.View;

import in.evvelio.videochat.activity.mvp.msg.chat.Chat;
import in.evvelio.videochat.widgets.AnimatedImageView;

public class AnimationFinishListener implements AnimatedImageView.OnFinishedListener {

    public final Chat chat;

    public AnimationFinishListener(Chat activity) {
        chat = activity;
    }

    @Override
    public void onFinished() {
        chat.giftAnimationView.clearAnimation();
        chat.giftAnimationView.setVisibility(View.INVISIBLE);
        // The empty check keeps remove(0) from throwing on an empty list.
        if (!Chat.getPendingFiles(chat).isEmpty()) {
            Chat.getPendingFiles(chat).remove(0);
        }
        // Checked again after the removal: with one pending entry, for example, the list is now
        // empty and nothing more plays.
        if (!Chat.getPendingFiles(chat).isEmpty()) {
            Chat.invokePlayGiftAnimation(chat, Chat.getPendingFiles(chat).get(0));
        }
    }
}
