/*
 * Receives a validated host from the fetch stream, records hostFetched and the room id that
 * exitMatch needs later, and shows the host on the view.
 */
package app.match.host;

import in.evvelio.videochat.model.MatchHostResponse;

import app.analytics.AnalyticsManager;
import common.util.log.Logger;
import io.reactivex.functions.Consumer;

public class HostFetchSuccessConsumer implements Consumer<MatchHostResponse> {

    public final MatchHostPresenterImpl presenter;

    public HostFetchSuccessConsumer(MatchHostPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(MatchHostResponse matchHostResponse) {
        AnalyticsManager.getInstance().onEvent("evvelio_get_match_host_success");
        presenter.hostFetched = true;
        presenter.roomId = matchHostResponse.aid;
        Logger.d("Match", "get Match host success roomId=" + presenter.roomId);
        presenter.getView().showMatchHost(matchHostResponse);
        // Disposes the fetch subscription and resets retry once a host arrives, so the stream
        // delivers no further results.
        presenter.cancelHostFetch();
    }
}
