/*
 * Error handler for the Paytm link request: it logs an event with the error code, e.g.
 * "evvelio_paytm_url_500" for code 500, hides loading and shows the server message.
 */
package app.store.purchase;

import java.util.Locale;

import app.analytics.AnalyticsManager;
import app.network.ResponseErrorConsumer;

/**
 * Paytm 网络请求错误
 */
public class PersonalInfoErrorCallback extends ResponseErrorConsumer {

    public final RechargePresenterImpl presenter;

    public PersonalInfoErrorCallback(RechargePresenterImpl rechargePresenter) {
        this.presenter = rechargePresenter;
    }

    @Override
    public void onError(int code, String message) {
        AnalyticsManager.getInstance().onEvent(String.format(Locale.ENGLISH, "evvelio_paytm_url_%d", code));
        presenter.getView().hideLoading();
        presenter.getView().onError(message);
    }
}
