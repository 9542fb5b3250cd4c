/*
 * Routes a failed order patch request back to the view: it ends the loading state first, then
 * reports the code and message.
 */
package app.wallet.order.submit;

import app.network.ResponseErrorConsumer;

public class OrderErrorCallback extends ResponseErrorConsumer {
    public final OrderPresenter presenter;

    public OrderErrorCallback(OrderPresenter orderPresenter) {
        presenter=orderPresenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().hideLoading();
        presenter.getView().onError(code,message);
    }
}
