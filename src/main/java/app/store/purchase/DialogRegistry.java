/*
 * Error handler for the PayPal link request: it logs an event named after the error code, hides
 * the loading indicator, then shows the server message.
 */
package app.store.purchase;

import java.util.Locale;

import app.analytics.AnalyticsManager;
import app.network.ResponseErrorConsumer;

/**
 * Paypal 错误处理
 */
public class DialogRegistry extends ResponseErrorConsumer {

    public final RechargePresenterImpl presenter;

    public DialogRegistry(RechargePresenterImpl rechargePresenter) {
        this.presenter = rechargePresenter;
    }

    /**
     * Locale.ENGLISH keeps the code in ASCII digits whatever the device locale.
     */
    @Override
    public void onError(int code, String message) {
        // The event name carries the error code, for example "evvelio_paypal_url_404".
        AnalyticsManager.getInstance().onEvent(String.format(Locale.ENGLISH, "evvelio_paypal_url_%d", code));
        presenter.getView().hideLoading();
        presenter.getView().onError(message);
    }
}
