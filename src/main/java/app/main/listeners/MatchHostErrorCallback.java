/*
 * Handles a failed match-host request by logging its message and sending an analytics event whose
 * name ends with the error code; the view is not told.
 */
package app.main.listeners;

import in.evvelio.videochat.activity.mvp.main.MainPresenter;

import app.analytics.AnalyticsManager;
import app.network.ResponseErrorConsumer;

import common.util.log.Logger;

public class MatchHostErrorCallback extends ResponseErrorConsumer {

    public final MainPresenter presenter;

    public MatchHostErrorCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        Logger.error("message " + message);
        // Example: code 5 yields an event name ending in _error_5, so each code is counted on its
        // own.
        AnalyticsManager.getInstance().onEvent("evvelio_main_get_match_host_error_" + code);
    }

}
