/*
 * Forwards a failed request to the calling-wait view with its code and message, plus a type fixed
 * at construction.
 */
package app.callwait;

import app.network.ResponseErrorConsumer;

import chat.connection.ChatManager;

public class ErrorReportCallback extends ResponseErrorConsumer {
    public final CallingWaitPresenter presenter;
    public final int type;

    public ErrorReportCallback(CallingWaitPresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onCallFailed(code, message, type);
        // For code 21 the chat connection is also reconnected, after the view has been told of the
        // failure.
        if (code == 21) {
            ChatManager.getInstance().reconnect();
        }
    }
}
