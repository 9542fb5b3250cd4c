/*
 * Handles a failed money-detail page request by hiding the loading indicator shown in loadPage,
 * then passing the message to the view; the error code is unused.
 */
package app.mvp.wallet;

import app.network.ResponseErrorConsumer;

public class MoneyDetailErrorCallback extends ResponseErrorConsumer {
    public final MoneyDetailPresenterImpl presenter;

    public MoneyDetailErrorCallback(MoneyDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().hideLoading();
        presenter.getView().onError(msg);
    }
}
