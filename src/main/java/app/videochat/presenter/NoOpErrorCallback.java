/*
 * Error consumer whose onError does nothing, so any failure routed to it is dropped without a log
 * or view update.
 */
package app.videochat.presenter;

import app.network.ResponseErrorConsumer;

public class NoOpErrorCallback extends ResponseErrorConsumer {
    public final VideoChatPresenter presenter;

    public NoOpErrorCallback(VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {

    }
}
