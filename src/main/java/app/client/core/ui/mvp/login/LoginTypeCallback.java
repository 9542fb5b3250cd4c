/*
 * Ties one login attempt to its type and the presenter. Both outcomes log an analytics event
 * chosen by type; a failure goes to the view's error display, and a success is cached under the
 * type before it is posted to the server.
 */
package app.client.core.ui.mvp.login;

import app.analytics.AnalyticsManager;
import in.evvelio.videochat.model.LoginInfo;

public class LoginTypeCallback implements LoginCallback {
    public final int loginType;
    public final LoginPresenter presenter;

    public LoginTypeCallback(LoginPresenter p, int type) {
        presenter = p;
        loginType = type;
    }

    @Override
    public void onLoginFailed(LoginProcess loginProcess, String message) {
        // Types 1 and 2 get their own events; every other value, 0 and unknown types included, is
        // logged as phone.
        if (loginType == 1) {
            AnalyticsManager.getInstance().onEvent("evvelio_login_google_failed");
        } else if (loginType == 2) {
            AnalyticsManager.getInstance().onEvent("evvelio_login_facebook_failed");
        } else {
            AnalyticsManager.getInstance().onEvent("evvelio_login_phone_failed");
        }
        // A fixed code of -1 is passed, unlike LoginErrorHandler, which forwards the server's
        // code.
        presenter.getView().onError(-1, message);
    }

    @Override
    public void onLoginSucceeded(LoginInfo loginInfo) {
        if (loginType == 1) {
            AnalyticsManager.getInstance().onEvent("evvelio_login_google_succeed");
        } else if (loginType == 2) {
            AnalyticsManager.getInstance().onEvent("evvelio_login_facebook_succeed");
        } else {
            AnalyticsManager.getInstance().onEvent("evvelio_login_phone_succeed");
        }
        // Cached before posting, so a later login with this type skips the process even if the
        // server call fails.
        presenter.loginInfoCache.put(loginType, loginInfo);
        LoginPresenter.saveLoginInfo(presenter, loginInfo);
    }
}
