/*
 * Forwards every network error it receives to the presenter's view, first turning off the refresh
 * spinner and then passing the code and message on unchanged.
 */
package app.followers.view;

import in.evvelio.videochat.activity.mvp.me.watchlist.friendship.FollowerPresenter;

import app.network.ResponseErrorConsumer;

public class BasicFollowerErrorHandler extends ResponseErrorConsumer {

    public final FollowerPresenter presenter;

    public BasicFollowerErrorHandler(FollowerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int rc, String errorMessage) {
        presenter.getView().hideLoading();
        presenter.getView().onError(rc, errorMessage);
    }
}
