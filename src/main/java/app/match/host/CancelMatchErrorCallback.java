/*
 * Error side of the cancel-match request sent by exitMatch; onError receives the code and message
 * and changes no state.
 */
package app.match.host;

import app.network.ResponseErrorConsumer;

public class CancelMatchErrorCallback extends ResponseErrorConsumer {
    public final MatchHostPresenterImpl presenter;

    public CancelMatchErrorCallback(MatchHostPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String errorMsg) {

    }
}
