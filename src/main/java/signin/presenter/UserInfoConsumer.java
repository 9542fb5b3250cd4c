/*
 * Forwards the result of the startSignIn request made by loadUserInfo to the view's showUserInfo.
 */
package signin.presenter;

import app.http.model.ApiResult;

import io.reactivex.functions.Consumer;

public class UserInfoConsumer implements Consumer<ApiResult> {
    public final SignInPresenter presenter;

    public UserInfoConsumer(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ApiResult apiResult) {
        presenter.getView().showUserInfo(apiResult);
    }
}
