/*
 * Forwards any error from the call-and-chat income request to the presenter's current view,
 * passing the error code and message unchanged; loadCallChat installs it as the error handler.
 */
package app.mvp.report;

import app.network.ResponseErrorConsumer;

public class CallChatErrorSubscriber extends ResponseErrorConsumer {

    public final IncomePresenterImpl presenter;

    public CallChatErrorSubscriber(IncomePresenterImpl presenter) {
        super();
        this.presenter=presenter;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        presenter.getView().onError(errorCode, errorMsg);
    }
}
