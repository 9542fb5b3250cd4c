/*
 * Success consumer for each start-match request; the result is discarded, so further starts come
 * only from the presenter's timer.
 */
package app.match.quick;

import app.http.model.ApiResult;

import io.reactivex.functions.Consumer;

public class MatchStartedConsumer implements Consumer<ApiResult> {

    public final QuickMatchPresenterImpl presenter;

    public MatchStartedConsumer(QuickMatchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ApiResult apiResult) {
    }
}
