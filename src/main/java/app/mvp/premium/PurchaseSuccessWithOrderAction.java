/*
 * RxJava consumer that, on success, ignores the ApiResult, hides the view's loading indicator and
 * then shows the order id captured at construction as the view's message.
 */
package app.mvp.premium;

import in.evvelio.videochat.activity.mvp.me.premium.PremiumPresenter;

import io.reactivex.functions.Consumer;

import app.http.model.ApiResult;

public class PurchaseSuccessWithOrderAction implements Consumer<ApiResult> {
    public final PremiumPresenter presenter;
    public final String orderId;

    public PurchaseSuccessWithOrderAction(PremiumPresenter presenter, String orderId) {
        this.presenter = presenter;
        // Fixed for each instance, so the text shown does not depend on the response.
        this.orderId = orderId;
    }

    @Override
    public void accept(ApiResult data) {
        presenter.getView().hideLoading();
        presenter.getView().showMessage(orderId);
    }
}
