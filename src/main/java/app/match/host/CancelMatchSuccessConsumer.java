/*
 * Success side of the cancel-match request that MatchHostPresenterImpl.exitMatch sends; it only
 * writes a debug log line and leaves the presenter and view unchanged.
 */
package app.match.host;

import app.http.model.ApiResult;
import common.util.log.Logger;
import io.reactivex.functions.Consumer;

public class CancelMatchSuccessConsumer implements Consumer<ApiResult> {

    public final MatchHostPresenterImpl presenter;

    public CancelMatchSuccessConsumer(MatchHostPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ApiResult apiResult) {
        Logger.d("Match", "cancel match success");
    }
}
