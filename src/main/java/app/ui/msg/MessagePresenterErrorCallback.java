/*
 * Error handler that forwards the failure's code and message unchanged to the message view's
 * onError, without touching the loading state.
 */
package app.ui.msg;

import in.evvelio.videochat.activity.mvp.msg.MessagePresenter;

import app.network.ResponseErrorConsumer;

public class MessagePresenterErrorCallback extends ResponseErrorConsumer {

    public final MessagePresenter presenter;

    public MessagePresenterErrorCallback(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onError(code, msg);
    }
}
