/*
 * Handles a failed login post to the server by logging an analytics event, then passing the
 * server's error code and description to the presenter's view.
 */
package app.client.core.ui.mvp.login;

import app.network.ResponseErrorConsumer;
import app.analytics.AnalyticsManager;

public class LoginErrorHandler extends ResponseErrorConsumer {

    public final LoginPresenter presenter;

    public LoginErrorHandler(LoginPresenter p) {
        presenter = p;
    }

    @Override
    public void onError(int code, String desc) {
        AnalyticsManager.getInstance().onEvent("evvelio_login_post_info_failed");
        presenter.getView().onError(code, desc);
    }
}
