/*
 * Reports a failed startSignIn request from loadUserInfo to the view, tagged as error type 0.
 */
package signin.presenter;

import app.network.ResponseErrorConsumer;

public class UserInfoErrorCallback extends ResponseErrorConsumer {
    public final SignInPresenter presenter;

    public UserInfoErrorCallback(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        presenter.getView().showError(0, errorCode, errorMessage);
    }
}
