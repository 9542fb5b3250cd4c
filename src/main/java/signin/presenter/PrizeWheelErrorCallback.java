/*
 * Reports a failed prize wheel request to the view as error type 2; no presenter flag is reset
 * because loadPrizeWheel sets none.
 */
package signin.presenter;

import app.network.ResponseErrorConsumer;

public class PrizeWheelErrorCallback extends ResponseErrorConsumer {
    public final SignInPresenter presenter;

    public PrizeWheelErrorCallback(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        presenter.getView().showError(2, errorCode, errorMessage);
    }
}
