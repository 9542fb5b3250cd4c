/*
 * Error handler for the fans list request: on failure it puts the view into its loading state and
 * passes the error code and message to it.
 */
package app.anchors;

import app.network.ResponseErrorConsumer;

public class ListErrorCallback extends ResponseErrorConsumer {
    public final UserListPresenter presenter;

    public ListErrorCallback(UserListPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        // The loading state is shown first, then the error is reported, in that order.
        presenter.getView().showLoading();
        presenter.getView().onError(code, msg);
    }
}
