package app.mvp.premium;

import in.evvelio.videochat.activity.mvp.me.premium.PremiumPresenter;

import app.network.ResponseErrorConsumer;
import app.analytics.AnalyticsManager;

/**
 * Error callback for a buy call; it logs one analytics event per error code, for example
 * "evvelio_premium_buy_error_1".
 */
public class PurchaseErrorCallback extends ResponseErrorConsumer {
    public final PremiumPresenter presenter;

    public PurchaseErrorCallback(PremiumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, final String msg) {
        presenter.getView().hideLoading();
        AnalyticsManager.getInstance().onEvent("evvelio_premium_buy_error_" + code);

        // Code 1 shows a retry prompt instead of the error; every other code goes to the view's
        // error handler.
        if (code == 1) {
            presenter.getView().showRetry();
        } else {
            presenter.getView().onError(code, msg);
        }
    }
}
