package app.network;

import in.evvelio.videochat.http.exception.ResponseThrowable;

import java.util.concurrent.TimeUnit;

import u423c.u1241.u313b_2;
import u423c.u1241.u5e8_2;
import u423c.u1241.ud08.u1241_2;
import u423c.u1241.u2d96.u1623_2;

import common.util.log.Logger;

public class MatchHostPresenter implements u1241_2<u5e8_2<? extends Throwable>, u5e8_2<Long>> {

    public int maxRetries = 3;

    public MatchHostPresenter(int retries){
        maxRetries = retries;
    }

    @Override
    public u5e8_2<Long> apply(u5e8_2<? extends Throwable> throwableObservable) {
        // Pairs each error with an attempt number from 1 to maxRetries. When the range runs out,
        // the zip ends and so does retrying.
        return throwableObservable.ࡃ(u5e8_2.range(1, maxRetries), (throwable, i) -> {
            if (throwable instanceof ResponseThrowable) {
                return new RetryInfo(throwable, i);
            } else {
                // Non-server errors are given the final count so they fail without retrying
                return new RetryInfo(throwable, maxRetries);
            }
        }).ࡃ((u1241_2<RetryInfo, u313b_2<? extends Long>>) retryInfo -> {
            int retryCount = retryInfo.getRetryCount();
            // On attempt maxRetries the error is passed on; attempts before it wait 2^n seconds,
            // for example 2 then 4 seconds when maxRetries is 3.
            if (maxRetries == retryCount) {
                return u5e8_2.error(retryInfo.getThrowable());
            } else {
                Logger.log("retry count=" + retryCount);
                return u5e8_2.ࡃ((long) Math.pow(2, retryCount), TimeUnit.SECONDS, u1623_2.Ṫ());
            }
        });
    }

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
