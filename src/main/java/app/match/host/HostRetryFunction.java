/*
 * Decides, for each error of the host-fetch stream, whether to retry; only ApiException code 1007
 * is retried, counted in the presenter's retry field.
 */
package app.match.host;

import in.evvelio.videochat.http.exception.ApiException;

import java.util.concurrent.TimeUnit;

import common.util.log.Logger;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class HostRetryFunction implements Function<Throwable, ObservableSource<?>> {

    public final HostRetryHandler retryHandler;

    public HostRetryFunction(HostRetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) {
        if (throwable instanceof ApiException) {
            final ApiException exception = (ApiException) throwable;
            if (exception.getCode() == 1007) {
                retryHandler.presenter.retry++;
                // Failures 1 to 4 get a 5-second timer, which makes retryWhen resubscribe and
                // replay the stream's own 5-second delay, so retries are about 10 seconds apart;
                // the fifth failure resets retry and passes the error on.
                if (retryHandler.presenter.retry < 5) {
                    Logger.d("Match", "retry get match host count=" + retryHandler.presenter.retry);
                    return Observable.timer(5L, TimeUnit.SECONDS);
                }
                retryHandler.presenter.retry = 0;
            }
        }
        return Observable.error(throwable);
    }
}
