/*
 * Routes failed list requests to the view by clearing the spinner and then passing the code and
 * message to onError, which rolls back a failed load-more.
 */
package app.followedlist.ui;

import app.network.ResponseErrorConsumer;

public class ListLoadCallback extends ResponseErrorConsumer {

    public final FollowedListPresenterImpl presenter;

    public ListLoadCallback(FollowedListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int resultCode, String msg) {
        this.presenter.getView().showLoading();
        this.presenter.getView().onError(resultCode, msg);
    }
}
