/*
 * Forwards any error from the income-detail request to the presenter's current view, passing the
 * code and message unchanged; loadIncome installs it as the error handler.
 */
package app.mvp.report;

import app.network.ResponseErrorConsumer;

public class IncomeErrorSubscriber extends ResponseErrorConsumer {

    public final IncomePresenterImpl presenter;

    public IncomeErrorSubscriber(IncomePresenterImpl presenter) {
        super();
        this.presenter=presenter;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        presenter.getView().onError(errorCode, errorMsg);
    }
}
