/*
 * Error handler for UPI verification: any failure logs one fixed event, whatever its code, then
 * hides loading and shows the server message.
 */
package app.store.purchase;

import app.analytics.AnalyticsManager;
import app.network.ResponseErrorConsumer;

/**
 * UPI 校验网络错误
 */
public class UpiVerifyErrorCallback extends ResponseErrorConsumer {

    public final RechargePresenterImpl presenter;

    public UpiVerifyErrorCallback(RechargePresenterImpl rechargePresenter) {
        this.presenter = rechargePresenter;
    }

    @Override
    public void onError(int code, String message) {
        AnalyticsManager.getInstance().onEvent("evvelio_upi_verify_failed");
        presenter.getView().hideLoading();
        presenter.getView().onError(message);
    }
}
