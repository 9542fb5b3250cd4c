/*
 * Error consumer for the message list presenter that forwards the error code and message unchanged
 * to its view's onError.
 */
package app.ui.msg;

import in.evvelio.videochat.activity.mvp.msg.MessagePresenter;

import app.network.ResponseErrorConsumer;

public class MessageErrorHandler extends ResponseErrorConsumer {
    public final MessagePresenter presenter;

    public MessageErrorHandler(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String e) {
        presenter.getView().onError(code, e);
    }
}
