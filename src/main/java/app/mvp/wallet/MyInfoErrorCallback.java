package app.mvp.wallet;

import app.network.ResponseErrorConsumer;

/**
 * Handles a failed personal-info fetch by hiding the view's loading indicator and then showing the
 * message; the error code is unused.
 */
public class MyInfoErrorCallback extends ResponseErrorConsumer {
    public final PersonalInfoPresenterImpl presenter;

    public MyInfoErrorCallback(PersonalInfoPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().hideLoading();
        presenter.getView().onError(msg);
    }
}
