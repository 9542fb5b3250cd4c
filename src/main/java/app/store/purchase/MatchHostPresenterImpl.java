/*
 * Error handler for server verification of a Google Play purchase; it logs an event suffixed with
 * the code, e.g. "evvelio_gp_purchase_verify_failed_500", and hides loading.
 */
package app.store.purchase;

import in.evvelio.videochat.model.GPPurchase;

import app.analytics.AnalyticsManager;
import app.network.ResponseErrorConsumer;

/**
 * Google 购买信息服务器校验失败
 */
public class MatchHostPresenterImpl extends ResponseErrorConsumer {

    public final RechargePresenterImpl presenter;
    public final GPPurchase purchase;

    public MatchHostPresenterImpl(RechargePresenterImpl rechargePresenter, GPPurchase purchase) {
        this.presenter = rechargePresenter;
        this.purchase = purchase;
    }

    @Override
    public void onError(int code, String message) {
        AnalyticsManager.getInstance().onEvent("evvelio_gp_purchase_verify_failed_" + code);
        presenter.getView().hideLoading();
        // Only code 90 deletes the saved purchase and shows the message; any other code keeps it
        // in the DAO and shows the missing-order dialog with its orderId.
        if (code == 90) {
            RechargePresenterImpl.getPurchaseDao(presenter).removePurchase(purchase);
            presenter.getView().onError(message);
        } else {
            presenter.getView().showMissingOrderDialog(purchase.orderId);
        }
    }
}
