/*
 * Error callback for a photo upload: through the handler's presenter it hides loading, then passes
 * the error code and message to the view.
 */
package app.infoedit.presenter;

import app.network.ResponseErrorConsumer;

public class InfoEditErrorCallback extends ResponseErrorConsumer {

    public final PhotoUploadHandler handler;

    public InfoEditErrorCallback(PhotoUploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onError(int errorCode, String message) {
        // The loading state ends before the error is shown.
        handler.presenter.getView().hideLoading();
        handler.presenter.getView().onError(errorCode, message);
    }

}
