/*
 * Final error handler of the host-fetch stream, reached once retries run out or a non-retryable
 * error arrives; clearing roomId and hostFetched makes a later exitMatch send nothing.
 */
package app.match.host;

import app.network.ResponseErrorConsumer;
import app.analytics.AnalyticsManager;
import common.util.log.Logger;

public class HostFetchErrorCallback extends ResponseErrorConsumer {
    public final MatchHostPresenterImpl presenter;

    public HostFetchErrorCallback(MatchHostPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String errorMsg) {
        presenter.roomId = "";
        AnalyticsManager.getInstance().onEvent("evvelio_get_match_host_failed_code_" + code);
        // 1007 is the code MatchHostValidator throws for an empty aid, so exhausted retries end
        // silently.
        if (code == 1007) {
            // ignore
        } else {
            presenter.getView().showErrorMessage(errorMsg);
        }
        Logger.d("Match", "get Match host error");
        presenter.hostFetched = false;

    }
}
