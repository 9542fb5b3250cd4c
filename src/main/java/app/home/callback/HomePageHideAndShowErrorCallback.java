/*
 * A network error consumer that hides the view's loading indicator and then reports the failure
 * through showOperationError instead of onError.
 */
package app.home.callback;

import in.evvelio.videochat.activity.mvp.main.home.HomePagePresenter;

import app.network.ResponseErrorConsumer;

public class HomePageHideAndShowErrorCallback extends ResponseErrorConsumer {

    public final HomePagePresenter presenter;

    public HomePageHideAndShowErrorCallback(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().hideLoading();
        // The code and message are passed through unchanged.
        presenter.getView().showOperationError(code, msg);
    }
}
