/*
 * Error callback for sending a text. It reports the error code and message to the presenter's
 * view, then passes the original SendTextBean to the view's onTextSendStarted.
 */
package app.chat.callbacks;

import app.network.ResponseErrorConsumer;

import in.evvelio.videochat.activity.mvp.msg.chat.ChatPresenter;
import in.evvelio.videochat.model.SendTextBean;

public class SendTextCallback extends ResponseErrorConsumer {
    public final ChatPresenter presenter;
    public final SendTextBean data;

    public SendTextCallback(ChatPresenter presenter, SendTextBean data) {
        this.presenter = presenter;
        this.data = data;
    }

    @Override
    public void onError(int code, String msg) {
        // The error is reported first, then the original bean goes to onTextSendStarted.
        presenter.getView().onError(code, msg);
        presenter.getView().onTextSendStarted(data);
    }
}
