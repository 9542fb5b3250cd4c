/*
 * Error consumer for sending chat messages; it forwards the code and message unchanged to the
 * presenter's view onError and does nothing else.
 */
package app.chat.callbacks;

import in.evvelio.videochat.activity.mvp.msg.chat.ChatPresenter;

import app.network.ResponseErrorConsumer;

public class ChatSendErrorHandler extends ResponseErrorConsumer {

    public final ChatPresenter presenter;

    public ChatSendErrorHandler(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String e) {
        presenter.getView().onError(code, e);
    }
}
