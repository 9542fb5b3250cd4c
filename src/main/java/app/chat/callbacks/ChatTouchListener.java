/*
 * Touch listener that closes the chat's keyboard panel when a touch lands outside it and lets that
 * touch pass on.
 */
package app.chat.callbacks;

import android.view.MotionEvent;
import android.view.View;

import in.evvelio.videochat.activity.mvp.msg.chat.Chat;

public class ChatTouchListener implements View.OnTouchListener {

    public final Chat chat;

    public ChatTouchListener(Chat chat) {
        this.chat = chat;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches below a visible panel are consumed; any other touch hides the panel and returns
        // false so the event continues.
        if (Chat.isPanelVisible(chat)) {
            if (Chat.invokeIsTouchBelowPanel(chat, event)) {
                return true;
            } else {
                Chat.invokeToggleKeyboardPanel(chat, false);
            }
        }
        return false;
    }
}
