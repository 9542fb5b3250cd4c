/*
 * Error handler for the first call-record load that calls the view's showLoading and then onError
 * with the failure's code and message.
 */
package app.ui.msg;

import app.network.ResponseErrorConsumer;

public class CallsRecordLoadErrorCallback extends ResponseErrorConsumer {

    public final CallsRecordPresenter presenter;

    public CallsRecordLoadErrorCallback(CallsRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().showLoading();
        presenter.getView().onError(code, msg);
    }
}
