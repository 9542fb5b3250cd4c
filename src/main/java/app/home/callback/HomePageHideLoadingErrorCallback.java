/*
 * A network error consumer that hides the view's loading indicator before forwarding the code and
 * message to the view's onError.
 */
package app.home.callback;

import in.evvelio.videochat.activity.mvp.main.home.HomePagePresenter;

import app.network.ResponseErrorConsumer;

public class HomePageHideLoadingErrorCallback extends ResponseErrorConsumer {

    public final HomePagePresenter presenter;

    public HomePageHideLoadingErrorCallback(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        // The order matters: the indicator is gone before the error handler runs.
        presenter.getView().hideLoading();
        presenter.getView().onError(code, msg);
    }
}
