/*
 * Reports network errors to the presenter's view after stopping its loading spinner; code 102
 * opens the session-expired prompt, while every other code goes to the view's generic error
 * handling.
 */
package app.followers.view;

import in.evvelio.videochat.activity.mvp.me.watchlist.friendship.FollowerPresenter;

import app.network.ResponseErrorConsumer;

public class FollowerErrorHandler extends ResponseErrorConsumer {

    public final FollowerPresenter presenter;

    public FollowerErrorHandler(FollowerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int rc, String errorMessage) {
        presenter.getView().hideLoading();
        if (rc == 102) {
            presenter.getView().showSessionExpired();
        } else {
            presenter.getView().onError(rc, errorMessage);
        }
    }
}
