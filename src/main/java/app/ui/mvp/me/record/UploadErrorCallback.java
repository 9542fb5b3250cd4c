/*
 * Error handler for the report request: it hides both the loading indicator and the recording
 * dialog; the status and message are not shown.
 */
package app.ui.mvp.me.record;

import app.network.ResponseErrorConsumer;

public class UploadErrorCallback  extends ResponseErrorConsumer {

    public final UploadPresenter presenter;

    public UploadErrorCallback(UploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int status, String msg) {
        presenter.getView().hideLoading();
        presenter.getView().hideRecordingDialog();
    }
}
