/*
 * A network error consumer that drops every error, so the view is neither updated nor told of the
 * failure.
 */
package app.home.callback;

import in.evvelio.videochat.activity.mvp.main.home.HomePagePresenter;

import app.network.ResponseErrorConsumer;

public class HomePageSilentErrorCallback extends ResponseErrorConsumer {

    public final HomePagePresenter presenter;

    public HomePageSilentErrorCallback(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {

    }
}
