/*
 * Passes a failed gift-system load's message to the presenter's view, ignoring the error code and
 * leaving any loading state untouched.
 */
package app.mvp.wallet;

import app.network.ResponseErrorConsumer;

public class GiftSystemErrorCallback extends ResponseErrorConsumer {
    public final PersonalInfoPresenterImpl presenter;

    public GiftSystemErrorCallback(PersonalInfoPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onError(msg);
    }
}
