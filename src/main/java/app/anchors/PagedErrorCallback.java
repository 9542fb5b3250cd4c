/*
 * Error handler for the following-list request: on failure the view is put into its loading state
 * and then given the error code and message.
 */
package app.anchors;

import app.network.ResponseErrorConsumer;

public class PagedErrorCallback extends ResponseErrorConsumer {
    public final UserListPresenter presenter;

    public PagedErrorCallback(UserListPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().showLoading();
        presenter.getView().onError(code, msg);
    }
}
