/*
 * Logs any failed video chat request with its code and message, then destroys the presenter
 * whatever the code.
 */
package app.videochat.presenter;

import common.util.log.Logger;
import app.network.ResponseErrorConsumer;

public class ChatErrorCallback extends ResponseErrorConsumer {
    public final VideoChatPresenter presenter;

    public ChatErrorCallback(VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        Logger.log("code = " + code + ", msg = " + message);
        VideoChatPresenter.destroyPresenter(presenter);
    }
}
