/*
 * Error consumer for user-list requests that forwards only the message to the presenter's view,
 * dropping the numeric code.
 */
package app.search.listeners;

import app.network.ResponseErrorConsumer;

public class UserListErrorCallback extends ResponseErrorConsumer {

    public final SearchPresenter presenter;

    public UserListErrorCallback(SearchPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onError(msg);
    }
}
