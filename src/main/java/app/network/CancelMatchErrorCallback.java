/*
 * Serves as a retryWhen handler: apply sends every upstream error through a MatchHostView bound to
 * this instance. That view reads and pre-increments retryCount through the static accessors here,
 * so the count is state shared across all errors that pass through one instance. It is compared
 * with maxRetries to choose between waiting delaySeconds and failing.
 */
package app.network;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class CancelMatchErrorCallback implements Function<Observable<Throwable>, ObservableSource<?>> {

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

    /**
     * Pre-increment returns the new count, so the first error yields 1.
     */
    public static int incrementRetryCount(CancelMatchErrorCallback callback) {
        return ++callback.retryCount;
    }

    public static int getMaxRetries(CancelMatchErrorCallback callback) {
        return callback.maxRetries;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(new MatchHostView(this));
    }

}
