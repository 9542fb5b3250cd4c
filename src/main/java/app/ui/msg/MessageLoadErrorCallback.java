/*
 * Error handler that calls the message view's showLoading and then onError with the failure's code
 * and message, in that order.
 */
package app.ui.msg;

import in.evvelio.videochat.activity.mvp.msg.MessagePresenter;

import app.network.ResponseErrorConsumer;

public class MessageLoadErrorCallback extends ResponseErrorConsumer {
    public final MessagePresenter presenter;

    public MessageLoadErrorCallback(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().showLoading();
        presenter.getView().onError(code, msg);
    }
}
