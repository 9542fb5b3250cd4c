/*
 * Error handler for the diamond store list request: it logs a goods-init failure event and shows
 * the server message through the presenter's view.
 */
package app.store.purchase;

import app.analytics.AnalyticsManager;
import app.network.ResponseErrorConsumer;

/**
 * 获取商品列表失败
 */
public class CancelMatchSuccessConsumer extends ResponseErrorConsumer {

    public final RechargePresenterImpl presenter;

    public CancelMatchSuccessConsumer(RechargePresenterImpl rechargePresenter) {
        this.presenter = rechargePresenter;
    }

    @Override
    public void onError(int code, String message) {
        AnalyticsManager.getInstance().onEvent("evvelio_gp_goods_init_failed");
        presenter.getView().onError(message);
    }
}
