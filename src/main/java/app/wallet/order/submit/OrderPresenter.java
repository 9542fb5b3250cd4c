/*
 * Sends an order number and mode through PaymentApi and reports the outcome to OrderView. The view
 * shows loading first, and each outcome hides it again through OrderPatchConsumer or
 * OrderErrorCallback.
 */
package app.wallet.order.submit;

import androidx.annotation.NonNull;

import app.api.PaymentApi;
import app.api.impl.PaymentRepository;
import app.module.core.ui.mvp.base.BasePresenter;

public class OrderPresenter extends BasePresenter<OrderView> implements OrderActions {
    public PaymentApi mApi;

    public OrderPresenter(@NonNull OrderView view) {
        super(view);
        // mApi is set before the view gets this presenter, so a submitOrder call made right after
        // registration finds a non-null API.
        mApi=new PaymentRepository();
        getView().setPresenter(this);
    }

    @Override
    public void submitOrder(String number, int mode)  {
        getView().showLoading();
            // The subscription is handed to addSubscription rather than dropped.
            addSubscription(mApi.patchPayOrder(number,mode).subscribe(new OrderPatchConsumer(this),new OrderErrorCallback(this)));
    }
}
