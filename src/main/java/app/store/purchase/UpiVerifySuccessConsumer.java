/*
 * Success handler for UPI verification that hides loading, logs a success event and reports the
 * verified currency, amount and gold through the same view callback as Google Play.
 */
package app.store.purchase;

import in.evvelio.videochat.model.UPIVerifyResponse;

import app.analytics.AnalyticsManager;

import io.reactivex.functions.Consumer;

/**
 * UPI 校验成功 ： 支付成功返回的信息
 */
public class UpiVerifySuccessConsumer implements Consumer<UPIVerifyResponse> {

    public final RechargePresenterImpl presenter;

    public UpiVerifySuccessConsumer(RechargePresenterImpl rechargePresenter) {
        this.presenter = rechargePresenter;
    }

    @Override
    public void accept(UPIVerifyResponse verifiedInfo) {
        presenter.getView().hideLoading();
        AnalyticsManager.getInstance().onEvent("evvelio_upi_purchase_success");
        // firstCharge is always false on this path.
        presenter.getView().onGpPaySuccess(false, verifiedInfo.currency, verifiedInfo.amount, verifiedInfo.gold);

    }
}
