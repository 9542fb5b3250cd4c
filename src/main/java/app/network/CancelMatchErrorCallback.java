package app.network;

import u423c.u1241.u313b_2;
import u423c.u1241.u5e8_2;
import u423c.u1241.ud08.u1241_2;

/**
 * Retry policy with a fixed delay. The count lives on this instance, so one instance should serve
 * one retried stream.
 */
public class CancelMatchErrorCallback implements u1241_2<u5e8_2<Throwable>, u313b_2<?>> {

    /**
     * The count is never reset, so reusing an instance carries over earlier attempts.
     */
    public int retryCount = 0;
    public final int maxRetries;
    public final int delaySeconds;

    public CancelMatchErrorCallback(int maxRetries, int delaySeconds) {
        this.maxRetries = maxRetries;
        this.delaySeconds = delaySeconds;
    }

    public static int getRetryCount(CancelMatchErrorCallback callback) {
        return callback.retryCount;
    }

    public static int getDelaySeconds(CancelMatchErrorCallback callback) {
        return callback.delaySeconds;
    }

    public static int incrementRetryCount(CancelMatchErrorCallback callback) {
        return ++callback.retryCount;
    }

    public static int getMaxRetries(CancelMatchErrorCallback callback) {
        return callback.maxRetries;
    }

    @Override
    public u313b_2<?> apply(u5e8_2<Throwable> errors) {
        return errors.ᘣ(new MatchHostView(this));
    }

}
