package app.home.callback;

import in.evvelio.videochat.activity.mvp.main.home.HomePagePresenter;

import app.network.ResponseErrorConsumer;

/**
 * Error consumer that changes the loading state on the view before passing the error on.
 */
public class HomePageErrorCallback extends ResponseErrorConsumer {

    public final HomePagePresenter presenter;

    public HomePageErrorCallback(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int state, String msg) {
        // hideLoading runs first, so the loading state ends before the error is shown.
        presenter.getView().hideLoading();
        presenter.getView().onError(state, msg);
    }
}
