/*
 * Error handler for later call-record pages that passes the error code and message straight to the
 * presenter view's onError.
 */
package app.ui.msg;

import app.network.ResponseErrorConsumer;

public class CallsRecordErrorCallback extends ResponseErrorConsumer {

    public final CallsRecordPresenter presenter;

    public CallsRecordErrorCallback(CallsRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onError(code, msg);
    }
}
