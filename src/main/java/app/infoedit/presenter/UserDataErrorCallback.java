package app.infoedit.presenter;

import app.network.ResponseErrorConsumer;

/**
 * Error consumer for the initial user data fetch; forwards code and message to the view.
 */
public class UserDataErrorCallback extends ResponseErrorConsumer {
    public final InfoEditPresenter presenter;

    public UserDataErrorCallback(InfoEditPresenter presenter){

        this.presenter = presenter;
    }
    @Override
    public void onError(int code, String msg) {
        // Mirrors the upload error path: hideLoading first, then the error.
        this.presenter.getView().hideLoading();
        this.presenter.getView().onError(code, msg);

    }
}
