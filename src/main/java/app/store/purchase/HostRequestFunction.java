package app.store.purchase;

import java.util.Locale;

import app.analytics.AnalyticsManager;
import app.network.ResponseErrorConsumer;

/**
 * UPI 下单请求错误
 */
public class HostRequestFunction extends ResponseErrorConsumer {

    public final RechargePresenterImpl presenter;

    public HostRequestFunction(RechargePresenterImpl rechargePresenter) {
        this.presenter = rechargePresenter;

    }

    @Override
    public void onError(int code, String message) {
        // The analytics event name carries the server error code, giving one event per code, for
        // example "evvelio_paytm_url_500".
        AnalyticsManager.getInstance().onEvent(String.format(Locale.ENGLISH, "evvelio_paytm_url_%d", code));
        // Hiding the loading before showing the error leaves the view no longer blocked by the
        // order request.
        presenter.getView().hideLoading();
        presenter.getView().onError(message);
    }
}
