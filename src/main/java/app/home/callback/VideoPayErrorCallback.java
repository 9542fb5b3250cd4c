/*
 * A network error consumer for video payment requests that closes the view's dialog and then picks
 * a follow-up by error code.
 */
package app.home.callback;

import in.evvelio.videochat.activity.mvp.main.home.VideoPayPresenter;

import app.network.ResponseErrorConsumer;

public class VideoPayErrorCallback extends ResponseErrorConsumer {

    public final VideoPayPresenter presenter;

    public VideoPayErrorCallback(VideoPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().dismissDialog();
        // Code 102 opens the not-premium dialog instead of the generic error, while any other
        // code, such as 500, goes to onError with its message.
        if (code == 102) {
            presenter.getView().showNotPremiumDialog();
        } else {
            presenter.getView().onError(code, msg);
        }
    }
}
