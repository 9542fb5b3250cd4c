/*
 * Error handler for official messages that calls the view's showLoading and then onError with the
 * code and message.
 */
package app.ui.msg;

import app.network.ResponseErrorConsumer;

public class OfficialErrorCallback extends ResponseErrorConsumer {

    public final OfficialMsgPresenter presenter;

    public OfficialErrorCallback(OfficialMsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().showLoading();
        presenter.getView().onError(code, msg);
    }
}
