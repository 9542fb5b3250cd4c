/*
 * Routes home page request errors to the view. State 102 opens the recharge dialog, and every
 * other state goes to the view's onError with its message; unlike HomePageErrorCallback, neither
 * path calls hideLoading.
 */
package app.home.callback;

import in.evvelio.videochat.activity.mvp.main.home.HomePagePresenter;

import app.network.ResponseErrorConsumer;

public class HomePageErrorHandler extends ResponseErrorConsumer {

    public final HomePagePresenter presenter;

    public HomePageErrorHandler(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int state, String msg) {
        if (state == 102) {
            presenter.getView().showRechargeDialog();
        } else {
            presenter.getView().onError(state, msg);
        }
    }
}
