/*
 * On every timer tick, scrolls the chat messages of the keyboard handler's activity to the end;
 * the tick count does not affect the result.
 */
package app.videochat.presenter;

import io.reactivex.functions.Consumer;

public class TimerTickConsumer implements Consumer<Long> {
    public final ChatKeyboardHandler handler;

    public TimerTickConsumer(ChatKeyboardHandler handler) {
        this.handler = handler;
    }

    @Override
    public void accept(Long count) {
        BaseVideoChatActivity.callScrollMessagesToEnd(handler.activity);
    }
}
