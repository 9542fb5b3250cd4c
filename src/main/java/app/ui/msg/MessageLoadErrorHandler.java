/*
 * Error consumer for loading messages that drops the code and message and only tells the
 * presenter's view to show its load-error state.
 */
package app.ui.msg;

import in.evvelio.videochat.activity.mvp.msg.MessagePresenter;

import app.network.ResponseErrorConsumer;

public class MessageLoadErrorHandler extends ResponseErrorConsumer {
    public final MessagePresenter presenter;

    public MessageLoadErrorHandler(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String e) {
        presenter.getView().showLoadError();
    }
}
