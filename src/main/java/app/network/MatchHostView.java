package app.network;

import java.util.concurrent.TimeUnit;

import app.analytics.AnalyticsManager;

import u423c.u1241.u313b_2;
import u423c.u1241.u5e8_2;
import u423c.u1241.ud08.u1241_2;

import common.util.log.Logger;

/**
 * Per-error step of CancelMatchErrorCallback: records an analytics event, then delays or gives up.
 */
public class MatchHostView implements u1241_2<Throwable, u313b_2<?>> {

    public final CancelMatchErrorCallback outer;

    public MatchHostView(CancelMatchErrorCallback outer) {
        this.outer = outer;
    }

    @Override
    public u313b_2<?> apply(Throwable throwable) {
        AnalyticsManager.getInstance().onEvent("purchase_verify_retry");
        // Logs the count before it is incremented below.
        Logger.log("RetryWithDelay " + throwable.getMessage() + ",retryCount=" + CancelMatchErrorCallback.getRetryCount(outer));
        // The pre-increment means maxRetries of 3 allows three delayed retries; the fourth error
        // is passed on.
        if (CancelMatchErrorCallback.incrementRetryCount(outer) <= CancelMatchErrorCallback.getMaxRetries(outer)) {
            return u5e8_2.ᘣ(CancelMatchErrorCallback.getDelaySeconds(outer), TimeUnit.SECONDS);
        }
        return u5e8_2.error(throwable);
    }

}
