/*
 * Outcome of one login attempt: a failure message, or the login info obtained.
 */
package app.client.core.ui.mvp.login;

import in.evvelio.videochat.model.LoginInfo;

public interface LoginCallback {
    void onLoginFailed(LoginProcess loginProcess, String message);

    void onLoginSucceeded(LoginInfo loginInfo);
}
