package app.client.core.ui.mvp.login;

import in.evvelio.videochat.model.LoginResponse;

import io.reactivex.functions.Consumer;

public class LoginSuccessConsumer implements Consumer<LoginResponse> {

    public final LoginPresenter presenter;

    public LoginSuccessConsumer(LoginPresenter p) {
        presenter = p;
    }

    @Override
    public void accept(LoginResponse response) {
        // Hides loading, then hands over to the presenter, which drops null or session-less
        // responses.
        presenter.getView().hideLoading();
        LoginPresenter.dispatchLoginResponse(presenter, response);
    }
}
