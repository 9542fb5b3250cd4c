/*
 * Maps each timer tick of the host-fetch stream to one getMatchHost call; since retryWhen
 * resubscribes from the timer, every retry passes through here again.
 */
package app.match.host;

import in.evvelio.videochat.model.MatchHostResponse;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class HostRequestFunction implements Function<Long, ObservableSource<MatchHostResponse>> {

    public final MatchHostPresenterImpl presenter;

    public HostRequestFunction(MatchHostPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public ObservableSource<MatchHostResponse> apply(Long aLong) {
        return presenter.mApi.getMatchHost();
    }
}
