/*
 * A network error consumer whose onError does nothing, so a failed request leaves the view as it
 * is and reports nothing.
 */
package app.home.callback;

import in.evvelio.videochat.activity.mvp.main.home.HomePagePresenter;

import app.network.ResponseErrorConsumer;

public class HomePageNoopErrorCallback extends ResponseErrorConsumer {

    public final HomePagePresenter presenter;

    public HomePageNoopErrorCallback(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {

    }
}
