/*
 * Error consumer for chat requests that passes the code and message unchanged to the presenter's
 * view onError, with no handling of its own.
 */
package app.chat.callbacks;

import in.evvelio.videochat.activity.mvp.msg.chat.ChatPresenter;

import app.network.ResponseErrorConsumer;

public class ChatGeneralErrorHandler extends ResponseErrorConsumer {

    public final ChatPresenter presenter;

    public ChatGeneralErrorHandler(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String e) {
        presenter.getView().onError(code, e);
    }
}
