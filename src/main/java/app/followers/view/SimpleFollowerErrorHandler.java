/*
 * Passes each network error to the presenter's view after turning off its refresh spinner, leaving
 * the code and message untouched so the view decides how to show it.
 */
package app.followers.view;

import in.evvelio.videochat.activity.mvp.me.watchlist.friendship.FollowerPresenter;

import app.network.ResponseErrorConsumer;

public class SimpleFollowerErrorHandler extends ResponseErrorConsumer {

    public final FollowerPresenter presenter;

    public SimpleFollowerErrorHandler(FollowerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int rc, String errorMessage) {
        presenter.getView().hideLoading();
        presenter.getView().onError(rc, errorMessage);
    }
}
