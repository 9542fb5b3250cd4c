/*
 * Error callback for a failed user fetch: it logs the code and message under the VideoChat tag,
 * formatted with an English locale, then ends the call through the presenter's view.
 */
package app.videochat.presenter;

import java.util.Locale;

import app.network.ResponseErrorConsumer;

import common.util.log.Logger;

public class FetchUserErrorAction extends ResponseErrorConsumer {
    public final VideoChatPresenter presenter;

    public FetchUserErrorAction(VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String errStr) {
        Logger.i("VideoChat",
                String.format(
                        Locale.ENGLISH,
                        "fetch user failed code=%d,msg=%s",
                        errCode,
                        errStr));
        presenter.getView().onCallEnded();
    }
}
