/*
 * Error handler for the cancel-match request; it ignores the code and message, so a failed cancel
 * shows nothing.
 */
package app.match.quick;

import app.network.ResponseErrorConsumer;

public class CancelErrorHandler extends ResponseErrorConsumer {

    public final QuickMatchPresenterImpl presenter;

    public CancelErrorHandler(QuickMatchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
    }
}
