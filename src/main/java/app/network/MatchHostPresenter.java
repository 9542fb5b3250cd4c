/*
 * Builds a retryWhen function with exponential backoff. Each incoming error is zipped with a
 * number from 1 to maxRetries. concatMap then either waits 2^n seconds, and the timer's emission
 * lets the source resubscribe, or rethrows once the number reaches maxRetries.
 */
package app.network;

import in.evvelio.videochat.http.exception.ResponseThrowable;

import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import common.util.log.Logger;

public class MatchHostPresenter implements Function<Observable<? extends Throwable>, Observable<Long>> {

    public int maxRetries = 3;

    public MatchHostPresenter(int retries){
        maxRetries = retries;
    }

    @Override
    public Observable<Long> apply(Observable<? extends Throwable> throwableObservable) {
        // zip stops after maxRetries errors, and with maxRetries 0 the range is empty. For
        // maxRetries 3, three ResponseThrowable errors in a row get numbers 1, 2 and 3, so the
        // waits are 2s and 4s and the third error is rethrown.
        return throwableObservable.zipWith(Observable.range(1, maxRetries), (throwable, i) -> {
            if (throwable instanceof ResponseThrowable) {
                return new RetryInfo(throwable, i);
            } else {
                // Non-server errors are given the final count so they fail without retrying
                return new RetryInfo(throwable, maxRetries);
            }
        }).concatMap((Function<RetryInfo, ObservableSource<? extends Long>>) retryInfo -> {
            int retryCount = retryInfo.getRetryCount();
            // An exact equality check works because the zip never yields a number above
            // maxRetries.
            if (maxRetries == retryCount) {
                return Observable.error(retryInfo.getThrowable());
            } else {
                Logger.log("retry count=" + retryCount);
                return Observable.timer((long) Math.pow(2, retryCount), TimeUnit.SECONDS, Schedulers.computation());
            }
        });
    }

    /**
     * Pairs an error with its assigned attempt number so concatMap can both decide on the delay
     * and rethrow the original error.
     */
    private static final class RetryInfo {
        public Throwable throwable;
        public Integer retryCount;
        public RetryInfo(Throwable throwable, Integer retryCount) {
            this.throwable=throwable;
            this.retryCount= retryCount;
        }
        public Integer getRetryCount() {
            return retryCount;
        }
        public Throwable getThrowable() {
            return throwable;
        }
    }

}
