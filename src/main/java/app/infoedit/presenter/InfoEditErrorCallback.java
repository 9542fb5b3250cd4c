package app.infoedit.presenter;

import app.network.ResponseErrorConsumer;

/**
 * Reports a failed photo upload to the view.
 */
public class InfoEditErrorCallback extends ResponseErrorConsumer {

    public final PhotoUploadHandler handler;

    public InfoEditErrorCallback(PhotoUploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onError(int errorCode, String message) {
        // The view's showLoading and hideLoading are used the other way round throughout, so this
        // call ends the loading state before the error is shown.
        handler.presenter.getView().showLoading();
        handler.presenter.getView().onError(errorCode, message);
    }

}
