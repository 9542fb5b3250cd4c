/*
 * Error handler for loading match users; it passes only the error message to the view's showError,
 * dropping the code.
 */
package app.match.quick;

import app.network.ResponseErrorConsumer;

public class MatchErrorHandler extends ResponseErrorConsumer {

    public final QuickMatchPresenterImpl presenter;

    public MatchErrorHandler(QuickMatchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().showError(msg);
    }
}
