/*
 * Handles a failed check-in config request. It clears the presenter's in-flight flag so a retry is
 * allowed, then reports the error to the view as type 1.
 */
package signin.presenter;

import app.network.ResponseErrorConsumer;

public class CheckInErrorCallback extends ResponseErrorConsumer {

    public final SignInPresenter presenter;

    public CheckInErrorCallback(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        SignInPresenter.setCheckInRequested(presenter, false);
        presenter.getView().showError(1, errorCode, errorMessage);
    }
}
