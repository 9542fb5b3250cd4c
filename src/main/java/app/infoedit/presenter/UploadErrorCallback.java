package app.infoedit.presenter;

import app.network.ResponseErrorConsumer;

/**
 * Error consumer for the profile upload; forwards the server code and message to the view.
 */
public class UploadErrorCallback extends ResponseErrorConsumer {
    public final InfoEditPresenter presenter;

    public UploadErrorCallback(InfoEditPresenter presenter){

        this.presenter = presenter;
    }
    @Override
    public void onError(int code, String msg) {
        // hideLoading is called here the same way as in the other end-of-request paths, before the
        // error is shown.
        this.presenter.getView().hideLoading();
        this.presenter.getView().onError(code, msg);

    }
}
