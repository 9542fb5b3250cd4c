/*
 * Error consumer that ignores failures: onError has an empty body, so neither view nor log hears
 * of them.
 */
package app.main.listeners;

import in.evvelio.videochat.activity.mvp.main.MainPresenter;

import app.network.ResponseErrorConsumer;

public class NoOpErrorCallback extends ResponseErrorConsumer {

    public final MainPresenter presenter;

    public NoOpErrorCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {

    }

}
