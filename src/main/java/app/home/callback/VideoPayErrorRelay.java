/*
 * Forwards a failed network response to the video pay presenter's view, passing the error code and
 * message through unchanged with no handling of its own.
 */
package app.home.callback;

import in.evvelio.videochat.activity.mvp.main.home.VideoPayPresenter;

import app.network.ResponseErrorConsumer;

public class VideoPayErrorRelay extends ResponseErrorConsumer {
    public final VideoPayPresenter presenter;

    public VideoPayErrorRelay(VideoPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(code, message);
    }
}
