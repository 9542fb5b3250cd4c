/*
 * Handles each error in CancelMatchErrorCallback's stream. It records an analytics event and logs
 * the error, then increments the shared count. The source is retried after a fixed delay while the
 * new count is within maxRetries, and otherwise the error passes on. With maxRetries 2, the first
 * two errors wait and the third fails.
 */
package app.network;

import java.util.concurrent.TimeUnit;

import app.analytics.AnalyticsManager;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import common.util.log.Logger;

public class MatchHostView implements Function<Throwable, ObservableSource<?>> {

    public final CancelMatchErrorCallback outer;

    public MatchHostView(CancelMatchErrorCallback outer) {
        this.outer = outer;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) {
        AnalyticsManager.getInstance().onEvent("purchase_verify_retry");
        // Logs the count from before this error's increment.
        Logger.log("RetryWithDelay " + throwable.getMessage() + ",retryCount=" + CancelMatchErrorCallback.getRetryCount(outer));
        if (CancelMatchErrorCallback.incrementRetryCount(outer) <= CancelMatchErrorCallback.getMaxRetries(outer)) {
            return Observable.timer(CancelMatchErrorCallback.getDelaySeconds(outer), TimeUnit.SECONDS);
        }
        return Observable.error(throwable);
    }

}
