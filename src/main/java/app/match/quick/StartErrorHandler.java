/*
 * Error handler for start-match requests; it ignores code and message, so failed starts show
 * nothing to the user.
 */
package app.match.quick;

import app.network.ResponseErrorConsumer;

public class StartErrorHandler extends ResponseErrorConsumer {

    public final QuickMatchPresenterImpl presenter;

    public StartErrorHandler(QuickMatchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
    }
}
