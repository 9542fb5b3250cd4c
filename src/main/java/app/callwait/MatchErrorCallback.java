/*
 * Handles failures of the recommended-users request: logs the message, records an analytics event
 * whose name ends in the error code, and tells the view the call is unavailable.
 */
package app.callwait;

import app.network.ResponseErrorConsumer;
import app.analytics.AnalyticsManager;

import common.util.log.Logger;

public class MatchErrorCallback extends ResponseErrorConsumer {

  public final CallingWaitPresenter presenter;

  public MatchErrorCallback(CallingWaitPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onError(int code, String message) {
    Logger.w("message " + message);
    AnalyticsManager.getInstance()
        .onEvent("evvelio_call_wait_get_match_host_error_" + code);
    presenter.getView().onCallUnavailable();
  }
}
