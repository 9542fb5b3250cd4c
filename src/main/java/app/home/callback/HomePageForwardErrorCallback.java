/*
 * A network error consumer that passes the error code and message unchanged to the presenter's
 * view.
 */
package app.home.callback;

import in.evvelio.videochat.activity.mvp.main.home.HomePagePresenter;

import app.network.ResponseErrorConsumer;

public class HomePageForwardErrorCallback extends ResponseErrorConsumer {

    public final HomePagePresenter presenter;

    public HomePageForwardErrorCallback(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        // No loading state is cleared here, so the view's onError alone handles the failure.
        presenter.getView().onError(code, msg);
    }
}
