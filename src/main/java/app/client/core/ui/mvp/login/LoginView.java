/*
 * The login screen the presenter drives; loading and error display come from LoadingView, and
 * showLoginResult receives only responses with a non-empty session.
 */
package app.client.core.ui.mvp.login;

import in.evvelio.videochat.model.LoginResponse;

import app.module.core.ui.mvp.base.LoadingView;

public interface LoginView extends LoadingView<LoginContract> {

    void showLoginResult(LoginResponse response);

}
