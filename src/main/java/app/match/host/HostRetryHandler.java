/*
 * retryWhen handler for the host-fetch stream: each upstream error goes through a
 * HostRetryFunction, which reaches the presenter through this handler's field; a timer emission
 * resubscribes, an error ends the stream.
 */
package app.match.host;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class HostRetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {

    public final MatchHostPresenterImpl presenter;

    public HostRetryHandler(MatchHostPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) {
        return throwableObservable.flatMap(new HostRetryFunction(this));
    }
}
