package app.client.core.ui.mvp.login;

import in.evvelio.videochat.model.LoginResponse;

import u423c.u1241.ud08.ud08_2;

public class LoginSuccessConsumer implements ud08_2<LoginResponse> {

    public final LoginPresenter presenter;

    public LoginSuccessConsumer(LoginPresenter p) {
        presenter = p;
    }

    @Override
    public void accept(LoginResponse response) {
        // Shows loading, then hands over to the presenter, which drops null or session-less
        // responses.
        presenter.getView().showLoading();
        LoginPresenter.dispatchLoginResponse(presenter, response);
    }
}
