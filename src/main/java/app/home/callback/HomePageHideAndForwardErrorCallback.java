/*
 * A network error consumer that hides the view's loading indicator and then forwards the code and
 * message to the view's onError.
 */
package app.home.callback;

import in.evvelio.videochat.activity.mvp.main.home.HomePagePresenter;

import app.network.ResponseErrorConsumer;

public class HomePageHideAndForwardErrorCallback extends ResponseErrorConsumer {

    public final HomePagePresenter presenter;

    public HomePageHideAndForwardErrorCallback(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        // Loading is hidden first, so onError does not run while the indicator is still showing.
        presenter.getView().hideLoading();
        presenter.getView().onError(code, msg);
    }
}
