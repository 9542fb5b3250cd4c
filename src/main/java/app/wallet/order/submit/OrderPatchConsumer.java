/*
 * Receives a successful order patch response and passes it to the view. It clears the loading
 * indicator before showing the result, matching the error path.
 */
package app.wallet.order.submit;

import in.evvelio.videochat.model.PayOrderPatchResponse;

import io.reactivex.functions.Consumer;

public class OrderPatchConsumer implements Consumer<PayOrderPatchResponse> {
    public final OrderPresenter presenter;

    public OrderPatchConsumer(OrderPresenter orderPresenter) {
        this.presenter=orderPresenter;
    }

    @Override
    public void accept(PayOrderPatchResponse payOrderPatchResponse) {
        presenter.getView().hideLoading();
        presenter.getView().showPatchResult(payOrderPatchResponse);

    }
}
