/*
 * Handles a failed load of the auto reply started by AutoReplyPresenterImpl.loadReplies: it hides
 * the view's loading indicator, then passes the error code and message to the view.
 */
package app.autoreply.ui;

import app.network.ResponseErrorConsumer;

public final class AutoReplyLoadErrorCallback extends ResponseErrorConsumer {
    public final AutoReplyPresenterImpl presenter;

    public AutoReplyLoadErrorCallback(AutoReplyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String message) {
        this.presenter.getView().hideLoading();
        this.presenter.getView().onError(errorCode, message);
    }
}
